/*
 * Static second guide page that only inflates its layout.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvovio.aijiawang.xiaokong.R;

public class GuideFragment2 extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, like the first guide page.
        View view = View.inflate(app, R.layout.item_guid_viewpager2, null);
        return view;
    }
}

/*
 * Final guide page: it inflates its layout and wires the goMain view to a GoMainClickListener.
 * That listener writes packageManager and versionCode back into this fragment before it leaves for
 * login.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;

public class GuideFragment3 extends BaseFragment {
    View rootView;
    private TextView goButton;
    PackageManager packageManager;
    int versionCode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(app, R.layout.item_guid_viewpager3, null);
        bindViews();
        // bindViews must run first, or goButton is still null here.
        onclick();
        return rootView;
    }

    private void onclick() {
        goButton.setOnClickListener(new GoMainClickListener(this));
    }

    private void bindViews() {
        goButton = (TextView) rootView.findViewById(R.id.goMain);
    }
}

/*
 * Shows the contact screen: onCreate runs the BaseActivity setup and then inflates its layout,
 * with nothing else.
 */
package com.talvovio.aijiawang.xiaokong.activity.shezhi;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.BaseActivity;

//联系我们
public class Contact extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shezhi_contact);
    }
}

/*
 * Shows the about screen: onCreate runs the BaseActivity setup and then inflates its layout, with
 * no further logic.
 */
package com.talvovio.aijiawang.xiaokong.activity.shezhi;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.BaseActivity;

//关于页面
public class AboutYouFang extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shezhi_aboutyoufang);
    }
}

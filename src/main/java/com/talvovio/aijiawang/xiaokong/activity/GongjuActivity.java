/*
 * Shows a tools menu of two tappable layouts, one opening FdjsqActivity and the other Address. The
 * activity is the click listener for both and tells them apart by view id.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.talvovio.aijiawang.xiaokong.R;

/**
 * 工具页面
 *
 */
public class GongjuActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout calculatorLayout;
    private LinearLayout contactsLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongju);
        this.initViews();
        this.onclick();
    }

    /**
     * Must run after initViews, since it attaches to the fields that initViews assigns.
     */
    private void onclick() {
        this.calculatorLayout.setOnClickListener(this);
        this.contactsLayout.setOnClickListener(this);

    }

    private void initViews() {
        this.calculatorLayout = (LinearLayout) this.findViewById(R.id.fangdaijisuanqi);
        this.contactsLayout = (LinearLayout) this.findViewById(R.id.tongxunlu);

    }

    /**
     * Dispatches on the clicked view's id. Ids other than the two layouts match no case and do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fangdaijisuanqi:
                this.startActivity(FdjsqActivity.class);
                break;
            case R.id.tongxunlu:
                this.startActivity(Address.class);
                break;
        }
    }
}

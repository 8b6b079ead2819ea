/*
 * Shows a full-width bottom popup with three builder-category buttons and reports the choice
 * through EventBus rather than returning it. The constructor inflates the layout, makes this popup
 * the click listener of each button, and installs BuilderTypeTouchListener on the content view. A
 * click posts a TypedCode with code 1, 2 or 3 and then dismisses. Each dismissal resets the
 * caller's arrow ImageView to its down image.
 */
package com.talvovio.aijiawang.xiaokong.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.adapter.BuilderListAdapter2;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;
import com.talvovio.aijiawang.xiaokong.model.TypedCode;

import de.greenrobot.event.EventBus;

public class BuilderTypePopup extends PopupWindow implements View.OnClickListener {

    private int count = 10;

    private MyApplication application;

    private TextView allBuilderView = null;
    private TextView commonBuilderView = null;
    private TextView telBuilderView = null;
    private BuilderListAdapter2 adapter;
    private JSONArray jsonArr;
    private ImageView imageArrowView;
    /**
     * Package-private so BuilderTypeTouchListener can find pop_layout inside it; it is set in the
     * constructor before bindViews, which reads it.
     */
    View contentView;

    /**
     * 将分类按钮绑定到弹出的窗口中
     */
    private void bindViews() {
        // contentView must already be inflated, or these lookups fail with a NullPointerException.
        allBuilderView = (TextView) contentView.findViewById(R.id.allBuilder);
        commonBuilderView = (TextView) contentView.findViewById(R.id.commonBuilder);
        telBuilderView = (TextView) contentView.findViewById(R.id.telBuilder);
        /* 给各个按钮添加监听器 */
        allBuilderView.setOnClickListener(this);
        commonBuilderView.setOnClickListener(this);
        telBuilderView.setOnClickListener(this);
    }

    public BuilderTypePopup(Activity activity, MyApplication application, BuilderListAdapter2 adapter, final JSONArray jsonArr, ImageView imageArrowView) {
        super(activity);
        this.application = application;
        this.adapter = adapter;
        this.jsonArr = jsonArr;
        this.imageArrowView = imageArrowView;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        contentView = inflater.inflate(R.layout.popuwindow_builder_type, null);
        bindViews();
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
        // Touches on the content view go to BuilderTypeTouchListener, which closes the popup only
        // for releases above pop_layout.
        contentView.setOnTouchListener(new BuilderTypeTouchListener(this));
    }

    /**
     * 按钮被点击了的时候触发的事件
     */
    @Override
    public void onClick(View v) {
        // Subscribers receive a code and label pair; for example, a tap on commonBuilder posts
        // TypedCode(2, "Visit"). The popup closes after any click, including an id not listed
        // here.
        switch (v.getId()) {
            case R.id.allBuilder:
                EventBus.getDefault().post(new TypedCode(1, "My"));
                break;
            case R.id.commonBuilder:
                EventBus.getDefault().post(new TypedCode(2, "Visit"));
                break;
            case R.id.telBuilder:
                EventBus.getDefault().post(new TypedCode(3, "Call"));
                break;
            default:
                break;
        }
        // 销毁弹出窗口
        dismiss();
    }

    /**
     * Button clicks and the touch listener both end in this method, so the arrow image is reset on
     * every close they cause.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        imageArrowView.setBackgroundResource(R.drawable.citydown);
    }


}

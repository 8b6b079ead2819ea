/*
 * Bottom popup that loads one opportunity's selectable items from the server and lets the user
 * choose among them in a grid. The constructor finds the views, starts an asynchronous GET, wires
 * the cancel, submit and outside-touch listeners, and configures the window; LoadResponseHandler
 * later fills opportData and the grid. SubmitClickListener2 builds selectedIds and selectedNames
 * and posts them, and UpdateResponseHandler writes the result back to the caller's TextView and
 * JSON object. The package-private fields are the state these helper classes share.
 */
package com.talvovio.aijiawang.xiaokong.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;
import com.loopj.android.http.AsyncHttpClient;

/**
 * 机会点选择弹出窗口
 *
 */

public class OpportunityPopup extends PopupWindow {

    private Button cancelButton = null;
    private TextView nameView = null;
    private Bundle arguments;
    Button submitButton = null;
    GridView gridView = null;
    JSONObject opportData = null;

    /**
     * Rebuilt by SubmitClickListener2 on each submit and read by UpdateResponseHandler after the
     * server accepts it.
     */
    String selectedNames = "", selectedIds = "";
    View contentView;

    EditText otherInput;

    /**
     * Clears the item view stored in MyApplication before dismissing, so a later popup does not
     * restyle a cell from this one.
     */
    public void dismissAndClear(MyApplication application) {
        application.setOpportItemName(null);
        dismiss();
    }


    @SuppressLint("InflateParams")
    public OpportunityPopup(final Activity activity, MyApplication application,
                            TextView nameView, TextView nameView1, JSONObject jsonObjectOport, Bundle arguments) {
        super(activity);
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        contentView = inflater.inflate(R.layout.alert_dialog, null);
        // arguments must be stored before loadOpportunity runs, because it reads the id for the
        // request URL.
        this.arguments = arguments;
        loadOpportunity(application, jsonObjectOport);

        /* 给各个按钮添加监听器 */
        cancelButton.setOnClickListener(new CancelClickListener2(this, application));
        // nameView1 is the caller's view that is updated after a successful submit.
        submitButton.setOnClickListener(new SubmitClickListener2(this, application, arguments, nameView1, jsonObjectOport));

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0xB0000000));

		/* 监听pop_layout的触屏事件，防止触击内容区域时关闭弹出窗口 */
        contentView.setOnTouchListener(new DismissTouchListener(this, application));
    }

    private void loadOpportunity(MyApplication application, JSONObject jsonObjectOport) {
        otherInput = (EditText) contentView.findViewById(R.id.opportOthers);
        cancelButton = (Button) contentView.findViewById(R.id.btnCancel);
        submitButton = (Button) contentView.findViewById(R.id.btnSubmit);
        nameView = (TextView) contentView.findViewById(R.id.opportname);
        gridView = (GridView) contentView.findViewById(R.id.addBuilderOpport);
        nameView.setText(jsonObjectOport.getString("name"));
        AsyncHttpClient client = new AsyncHttpClient();
        // The URL is the getOpportAndItemsNew resource string, then the id argument, then a
        // detailId parameter; for example, id 12 and detailId 34 append "12&detailId=34".
        String url = application.getResources().getString(R.string.getOpportAndItemsNew) + arguments.getString("id") + "&detailId=" + jsonObjectOport.getString("detailId");
        // The request returns at once, and the grid stays empty until LoadResponseHandler runs.
        client.get(url, new LoadResponseHandler(this, application, jsonObjectOport));
    }
}

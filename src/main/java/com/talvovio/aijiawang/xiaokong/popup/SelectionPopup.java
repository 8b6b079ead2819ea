/*
 * Bottom popup that shows a titled grid of options and writes the text of one chosen option into a
 * caller's TextView. The constructor binds the views, attaches the item, cancel, confirm and touch
 * listeners, then configures the window. The listeners share selectedValue, which
 * SelectionItemClickListener writes and SelectionConfirmListener reads.
 */
package com.talvovio.aijiawang.xiaokong.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.adapter.SelectionAdapter;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;

/**
 * 页面带有GridView的选择弹出窗口
 *
 */

public class SelectionPopup extends PopupWindow {

	private Button cancelButton;
	private Button confirmButton;
	private TextView titleView;
	private GridView gridView;
	/**
	 * Null until a grid item is tapped; confirm will not close the popup while it is null.
	 */
	String selectedValue;
	/**
	 * Package-private so SelectionTouchListener can find pop_layout inside it.
	 */
	View contentView;
	@SuppressLint("InflateParams")
	public SelectionPopup(Activity activity, MyApplication application, String tag, TextView nameView, JSONArray jsonArray, String choiceType) {
		super(activity);

        /* 将自定义的弹窗布局作为当前弹窗的显示 */
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.alert_dialog, null);
		bindViews(application, tag, jsonArray);

        /* 给各个按钮添加监听器 */
		cancelButton.setOnClickListener(new SelectionCancelListener(this, application));
		// activity is passed on to the confirm listener, which casts it to
		// FollowUpDetailsActivity.
		confirmButton.setOnClickListener(new SelectionConfirmListener(this, application, activity, nameView));

		// 设置窗口的内容区域的大小
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		
		// 设置窗口的进场和退场动画
		setAnimationStyle(R.style.AnimBottom);

		// 设置背景半透明
		setBackgroundDrawable(new ColorDrawable(0xB0000000));

        /* 禁止点击内容区域时关闭 */
		contentView.setOnTouchListener(new SelectionTouchListener(this, application));
	}

	private void bindViews(MyApplication application, String tag, JSONArray jsonArray) {
		cancelButton = (Button) contentView.findViewById(R.id.btnCancel);
		confirmButton = (Button) contentView.findViewById(R.id.btnSubmit);
		titleView = (TextView) contentView.findViewById(R.id.opportname);
		gridView = (GridView) contentView.findViewById(R.id.addBuilderOpport);
		gridView.setOnItemClickListener(new SelectionItemClickListener(this, application));
		// Only the tags "followUpType" and "keHuDengJi" set a title and an adapter. Any other tag
		// leaves the grid without an adapter and the title as inflated.
		switch (tag) {
			case "followUpType":
				titleView.setText("跟进方式");
				gridView.setAdapter(new SelectionAdapter(jsonArray, application, tag));
				break;
			case "keHuDengJi":
				titleView.setText("客户等级");
				gridView.setAdapter(new SelectionAdapter(jsonArray, application, tag));
				break;
			default:
				break;
		}
	}

	/**
	 * Only dismisses; unlike OpportunityPopup's version, it clears no MyApplication state.
	 */
	public void dismissAndClear(MyApplication application) {
		dismiss();
	}
	
}

/*
 * Shows a full-width bottom popup of backlog categories and reports the chosen one through the
 * default EventBus. Each tap posts a TypedCode with a fixed number from 0 to 5 and a tag, then
 * closes the popup. The three approve entries are hidden unless the application's permissions
 * contain the matching approval permission, while the three request entries always show. Clicks
 * and outside touches both close through the dismiss override, which also resets the caller's
 * image.
 */
package com.talvovio.aijiawang.xiaokong.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;
import com.talvovio.aijiawang.xiaokong.model.TypedCode;

import de.greenrobot.event.EventBus;

public class BackLogTypePopup extends PopupWindow implements View.OnClickListener {
	
	private TextView transactionApproveView;
	private TextView transactionRequestView;
	private TextView capitalApproveView;
	private TextView capitalRequestView;
	private TextView customerApproveView;
	private TextView customerRequestView;
	/**
	 * This image comes from the caller; dismiss sets it back to citydown on every close.
	 */
	ImageView background;
	/**
	 * Package-visible so the outside-touch listener can find pop_layout inside it.
	 */
	View contentView;

	public BackLogTypePopup(Activity activity, MyApplication application, ImageView background) {
		super(activity);
		this.background= background;
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
		// 导入布局
		contentView = inflater.inflate(R.layout.popuwindow_back_log_type, null);
		//添加其它布局属性
		initViews(application);
		//add pop
		setContentView(contentView);
		//设置弹出和隐藏动画
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable so the popup takes key input while it is shown.
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		// 0xb0000000 is ARGB black at alpha 0xb0 (176 of 255), which gives the dim backdrop.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		//设置背景半透明
		setBackgroundDrawable(dw);
		//触摸监听，如果触摸位置在窗口外面则销毁
		BackLogOutsideTouchListener touchListener = new BackLogOutsideTouchListener(this);
		// The listener is set on the content view, so touch coordinates are relative to it when
		// compared with pop_layout's top.
		contentView.setOnTouchListener(touchListener);
	}
	
	private void initViews(MyApplication application){
		transactionApproveView = (TextView) contentView.findViewById(R.id.shenghe);
		transactionRequestView = (TextView) contentView.findViewById(R.id.shengqing);
		capitalApproveView = (TextView) contentView.findViewById(R.id.moneyshenhe);
		capitalRequestView = (TextView) contentView.findViewById(R.id.moneyshengqing);
		customerApproveView = (TextView) contentView.findViewById(R.id.kehushenghe);
		customerRequestView = (TextView) contentView.findViewById(R.id.kehushenqing);
		transactionRequestView.setOnClickListener(this);
		capitalRequestView.setOnClickListener(this);
		customerRequestView.setOnClickListener(this);
		// A hidden approve entry also has its click listener removed, so a click on it does
		// nothing even if it is made visible later.
		if (!application.getPermissions().contains("Transaction_Approve")) {
			transactionApproveView.setVisibility(View.GONE);
			transactionApproveView.setOnClickListener(null);
		} else {
			transactionApproveView.setOnClickListener(this);
		}
		if (!application.getPermissions().contains("Capital_Approve")) {
			capitalApproveView.setVisibility(View.GONE);
			capitalApproveView.setOnClickListener(null);
		} else {
			capitalApproveView.setOnClickListener(this);
		}
		if (!application.getPermissions().contains("Customer_Ownership_Approve")) {
			customerApproveView.setVisibility(View.GONE);
			customerApproveView.setOnClickListener(null);
		} else {
			customerApproveView.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Each entry id maps to a fixed code and tag. ZijinTypePopup also posts codes 0 to 5, and
		// its tags differ for 2 to 5, so subscribers cannot tell the popups apart by code alone.
		switch (v.getId()) {
		case R.id.shenghe:
			EventBus.getDefault().post(new TypedCode(0, "shenghe"));
			break;
		case R.id.shengqing:
			EventBus.getDefault().post(new TypedCode(1, "shengqing"));
			break;
		case R.id.moneyshenhe:
			EventBus.getDefault().post(new TypedCode(2, "moneyshenghe"));
			break;
		case R.id.moneyshengqing:
			EventBus.getDefault().post(new TypedCode(3, "moneyshengqing"));
			break;
		case R.id.kehushenghe:
			EventBus.getDefault().post(new TypedCode(4, "kehushenghe"));
			break;
		case R.id.kehushenqing:
			EventBus.getDefault().post(new TypedCode(5, "kehushenqing"));
			break;
		default:
			break;
		}
		// Every click closes the popup, including clicks on an unhandled id.
		dismiss();
	}
	
	@Override
	public void dismiss(){
		super.dismiss();
		// The image reset runs after the window closes, for clicks and outside touches alike.
		background.setBackgroundResource(R.drawable.citydown);
	}
}

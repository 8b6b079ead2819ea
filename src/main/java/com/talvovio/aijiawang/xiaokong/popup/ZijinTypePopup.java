/*
 * Shows a full-width bottom popup of nine entries and reports the tapped one through the default
 * EventBus as a TypedCode, then closes. Unlike BackLogTypePopup, every entry is always visible and
 * clickable, with no permission check, and the application argument is not used. Clicks and
 * outside touches close through the dismiss override, which resets the caller's image to citydown.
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

public class ZijinTypePopup extends PopupWindow implements View.OnClickListener {
	
	private TextView zijinView;
	private TextView approveView;
	private TextView requestView;
	private TextView request1View;
	private TextView request2View;
	private TextView request3View;
	private TextView request4View;
	private TextView request5View;
	private TextView request6View;
	/**
	 * This image comes from the caller and is reset on every close.
	 */
	ImageView background;
	/**
	 * Package-visible so PopupOutsideTouchListener can find pop_layout inside it.
	 */
	View contentView;

	/**
	 * 构造函数
	 */
	public ZijinTypePopup(Activity activity, MyApplication application, ImageView background) {
		super(activity);
		this.background= background;
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
		// 导入布局
		contentView = inflater.inflate(R.layout.popuwindow_zijin, null);
		//添加其它布局属性
		initViews();
		//add pop
		setContentView(contentView);
		//设置弹出和隐藏动画
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		// 0xb0000000 is ARGB black at alpha 0xb0 (176 of 255), which gives the dim backdrop.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		//设置背景半透明
		setBackgroundDrawable(dw);
		//触摸监听，如果触摸位置在窗口外面则销毁
		PopupOutsideTouchListener touchListener = new PopupOutsideTouchListener(this);
		// The listener is set on the content view, so touch positions are measured against
		// pop_layout's top within it.
		contentView.setOnTouchListener(touchListener);
	}
	
	/**
	 * All nine ids must exist in popuwindow_zijin; a missing one would leave a null field, and its
	 * setOnClickListener call would fail.
	 */
	private void initViews(){
		zijinView = (TextView) contentView.findViewById(R.id.zijin);
		approveView = (TextView) contentView.findViewById(R.id.shenghe);
		requestView = (TextView) contentView.findViewById(R.id.shengqing);
		request1View = (TextView) contentView.findViewById(R.id.shengqing1);
		request2View = (TextView) contentView.findViewById(R.id.shengqing2);
		request3View = (TextView) contentView.findViewById(R.id.shengqing3);
		request4View = (TextView) contentView.findViewById(R.id.shengqing4);
		request5View = (TextView) contentView.findViewById(R.id.shengqing5);
		request6View = (TextView) contentView.findViewById(R.id.shengqing6);
		zijinView.setOnClickListener(this);
		approveView.setOnClickListener(this);
		requestView.setOnClickListener(this);
		request1View.setOnClickListener(this);
		request2View.setOnClickListener(this);
		request3View.setOnClickListener(this);
		request4View.setOnClickListener(this);
		request5View.setOnClickListener(this);
		request6View.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The codes are 0 and 1 for shenghe and shengqing, 2 to 7 for shengqing1 to shengqing6,
		// and 8 for zijin, even though zijin is set up first.
		switch (v.getId()) {
		case R.id.shenghe:
			EventBus.getDefault().post(new TypedCode(0, "shenghe"));
			break;
		case R.id.shengqing:
			EventBus.getDefault().post(new TypedCode(1, "shengqing"));
			break;
		case R.id.zijin:
			EventBus.getDefault().post(new TypedCode(8, "zijin"));
			break;
		case R.id.shengqing1:
			EventBus.getDefault().post(new TypedCode(2, "shengqing1"));
			break;
		case R.id.shengqing2:
			EventBus.getDefault().post(new TypedCode(3, "shengqing2"));
			break;
		case R.id.shengqing3:
			EventBus.getDefault().post(new TypedCode(4, "shengqing3"));
			break;
		case R.id.shengqing4:
			EventBus.getDefault().post(new TypedCode(5, "shengqing4"));
			break;
		case R.id.shengqing5:
			EventBus.getDefault().post(new TypedCode(6, "shengqing5"));
			break;
		case R.id.shengqing6:
			EventBus.getDefault().post(new TypedCode(7, "shengqing6"));
			break;
		default:
			break;
		}
		// Every click closes the popup, even on an id not handled above.
		dismiss();
	}
	
	@Override
	public void dismiss(){
		super.dismiss();
		// This runs after every close made through dismiss, so the caller's image is reset
		// whichever way the popup was closed.
		background.setBackgroundResource(R.drawable.citydown);
	}
}

/*
 * Shows a bottom popup for choosing how a customer list is sorted. The constructor inflates the
 * layout, binds the three option rows, and highlights the one matching the current sort key. It
 * then sets the window's size, focus, animation and backdrop. Tapping an option posts a TypedCode
 * with that option's code and key on the default EventBus and closes the popup; releases on the
 * backdrop close it through DismissOnTouchListener.
 */
package com.talvovio.aijiawang.xiaokong.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;
import com.talvovio.aijiawang.xiaokong.model.TypedCode;

import de.greenrobot.event.EventBus;

public class SortTypePopup extends PopupWindow implements OnClickListener{

	private RelativeLayout addTimeLayout,followTimeLayout,levelLayout;
	
	private TextView addTimeText,followTimeText,levelText;
	
	private ImageView addTimeImage,followTimeImage,levelImage;
	
	/**
	 * Package-visible so DismissOnTouchListener can find pop_layout in it.
	 */
	View contentView;
	
	private MyApplication application;
	/**
	 * Current sort key, matched against the same three keys that onClick posts.
	 */
	private String sortType;
	
	@SuppressWarnings("deprecation")
	public SortTypePopup(Activity context, MyApplication application,String sortType) {
		super(context);
		this.application=application;
		this.sortType=sortType;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		contentView  = inflater.inflate(R.layout.popuwindow_paixu_type, null);
		
		// bindViews reads sortType and application, so both are assigned above it.
		bindViews();
		
		this.setContentView(contentView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);

		// semi-transparent black backdrop
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

		contentView.setOnTouchListener(new DismissOnTouchListener(this));
	}
    private void bindViews(){
    	addTimeLayout=(RelativeLayout) contentView.findViewById(R.id.addTimePaixuLiner);
    	followTimeLayout=(RelativeLayout) contentView.findViewById(R.id.followTimePaixuLiner);
    	levelLayout=(RelativeLayout) contentView.findViewById(R.id.dengjiPaixuLiner);
		addTimeLayout.setOnClickListener(this);
		followTimeLayout.setOnClickListener(this);
		levelLayout.setOnClickListener(this);
    	
		// highlight the currently active sort type
		switch (sortType) {
		// sortType must not be null, because a switch on a null String throws. An unknown key
		// matches no case and nothing is highlighted. Only the matching text and image fields are
		// looked up, so the others stay null.
		case "createDate":
			addTimeText=(TextView) contentView.findViewById(R.id.addTimePaixu);
			addTimeImage=(ImageView) contentView.findViewById(R.id.addTimeImage);
			addTimeText.setTextColor(application.getResources().getColor(R.color.qianhong));
			addTimeImage.setVisibility(View.VISIBLE);
			break;
			
		case "lastContactTime":
			followTimeText=(TextView) contentView.findViewById(R.id.followTimePaixu);
			followTimeImage=(ImageView) contentView.findViewById(R.id.followTimeImage);
			followTimeText.setTextColor(application.getResources().getColor(R.color.qianhong));
			followTimeImage.setVisibility(View.VISIBLE);
			break;
			
		case "customerLevel":
			levelText=(TextView) contentView.findViewById(R.id.dengjiPaixu);
			levelImage=(ImageView) contentView.findViewById(R.id.dengjiImage);
			levelText.setTextColor(application.getResources().getColor(R.color.qianhong));
			levelImage.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
    }
	@Override
	public void onClick(View v) {
		// Codes 11, 12 and 13 pair with createDate, lastContactTime and customerLevel. For
		// example, a tap on the follow-time row posts TypedCode(12, "lastContactTime").
		switch (v.getId()) {
		case R.id.addTimePaixuLiner:
			EventBus.getDefault().post(new TypedCode(11,"createDate"));
			break;
		case R.id.followTimePaixuLiner:
			EventBus.getDefault().post(new TypedCode(12,"lastContactTime"));
			break;
		case R.id.dengjiPaixuLiner:
			EventBus.getDefault().post(new TypedCode(13,"customerLevel"));
			break;
		default:
			break;
		}
		// Every click reaching this method closes the popup, including one that matches no case.
		this.dismiss();
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
}

/*
 * Shows a bottom popup for choosing the items of one opportunity, picked by position from the
 * application's new opportunity list. OpportEditAdapter fills the grid, and OpportChoiceListener
 * handles taps by editing the items held by the application's opportunity holder. Submit copies
 * those items back and writes the chosen names into the caller's TextView; Cancel and outside
 * touches close without copying. Every close path ends in dismissAndClear, which sets the holder
 * to null, so the holder must be set again before a new dialog's grid is tapped.
 */
package com.talvovio.aijiawang.xiaokong.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.adapter.OpportEditAdapter;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;
import com.talvovio.aijiawang.xiaokong.listener.OpportChoiceListener;
import com.talvovio.aijiawang.xiaokong.model.OpportunityInfo;

public class OpportSelectDialog extends PopupWindow{
	
	private Button cancelButton;
	private Button submitButton;
	private TextView opportNameView;
	private GridView opportGridView;
	/**
	 * Package-visible so the outside-touch listener can find pop_layout inside it.
	 */
	View contentView;
	/**
	 * SubmitClickListener reads this box for the text of the other choice.
	 */
	EditText otherInput;
	/**
	 * Submit appends each chosen name here followed by two spaces; it starts empty for each dialog
	 * instance.
	 */
	String selectedText = "";

	/**
	 * 构造函数  并实现该类的一切事件响应
	 */
	public OpportSelectDialog(final Activity activity, final MyApplication application, final int position, final TextView resultView) {
		super(activity);
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
		// 导入布局
		contentView = inflater.inflate(R.layout.alert_dialog, null);
		initViews(application, position);
		//取消监听
		cancelButton.setOnClickListener(new CancelClickListener(this,application));
		//确认事件
		submitButton.setOnClickListener(new SubmitClickListener(this,application,position,resultView));
		//add pop
		setContentView(contentView);
		//设置弹出和隐藏动画
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		//设置背景半透明
		setBackgroundDrawable(dw);
		//触摸监听，如果触摸位置在窗口外面则销毁
		DialogOutsideTouchListener touchListener = new DialogOutsideTouchListener(this,application);
		contentView.setOnTouchListener(touchListener);
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews(MyApplication application, int position) {
		otherInput = (EditText) contentView.findViewById(R.id.opportOthers);
		// When the opportunity has no other option, the box is made INVISIBLE rather than GONE, so
		// it still takes up space in the layout.
		if (application.getNewOpports().get(position).isHaveOther()) {
			if(application.getNewOpports().get(position).getOther()!=null)
				otherInput.setText(application.getNewOpports().get(position).getOther());
		}else {
			otherInput.setVisibility(View.INVISIBLE);
		}
		cancelButton=(Button)contentView.findViewById(R.id.btnCancel);
        submitButton=(Button)contentView.findViewById(R.id.btnSubmit);
        opportNameView=(TextView)contentView.findViewById(R.id.opportname);
        opportNameView.setText(application.getNewOpports().get(position).getOpportname());
        opportGridView=(GridView)contentView.findViewById(R.id.addBuilderOpport);
        //设置GridView的适配器
        OpportunityInfo opportInfo = application.getNewOpports().get(position);
        // The adapter gets this opportunity's info, but the click listener reads items from the
        // application's holder, so both must describe the same items in the same order.
        opportGridView.setAdapter(new OpportEditAdapter(opportInfo, application));
        //将GridView中的条目设置为可点击的
        opportGridView.setOnItemClickListener(new OpportChoiceListener(application));
	}
	
	/**
	 * 消除本地对象
	 */
	public void dismissAndClear(MyApplication application){
		// Cancel, Submit and the outside-touch listener all close through here, so every close
		// also drops the holder.
		this.dismiss();
		application.setOpportApplication(null);
	}

}

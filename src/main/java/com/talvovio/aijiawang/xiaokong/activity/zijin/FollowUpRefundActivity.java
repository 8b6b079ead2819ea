/*
 * Runs a follow-up refund screen: the type label and unpaid amount come from intent extras, the
 * refund amount is prefilled with the unpaid amount, and both date rows default to today. onCreate
 * binds the views before attaching listeners, and the back key asks for confirmation first.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.BaseActivity;

public class FollowUpRefundActivity extends BaseActivity{

	Bundle extras;
	EditText amountInput;
	TextView dateText,dateText2,submitText;
	private TextView typeText,unpaidText;
	private Button backButton;
	private LinearLayout cancelLayout;
	private LinearLayout dateLayout,dateLayout2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, which looks up every view in it.
		setContentView(R.layout.activity_follow_up_refund);
		initViews();
		// The listeners use the fields that initViews assigns, so they are attached only after it.
		bindListeners();
	}

	/*******************************
	 *	设置监听器
	 *******************************/
	private void bindListeners() {
		backButton.setOnClickListener(new FollowUpRefundBackClickListener(this));
		dateLayout.setOnClickListener(new FollowUpRefundFirstDateClickListener(this));
		dateLayout2.setOnClickListener(new FollowUpRefundSecondDateClickListener(this));
		// Each row, button and the submit text get their own listener class, each built with this
		// activity.
		submitText.setOnClickListener(new FollowUpRefundSubmitClickListener(this));
	}

	/*******************************
	 *	初始化页面控件
	 *******************************/
	private void initViews() {
		amountInput = (EditText) findViewById(R.id.dzmoney);
		dateText = (TextView) findViewById(R.id.appointmentdzDate);
		unpaidText = (TextView) findViewById(R.id.nopay);
		dateText2 = (TextView) findViewById(R.id.appointmentdzDate4);
		submitText = (TextView) findViewById(R.id.tijiao);
		backButton = (Button) findViewById(R.id.back);
		typeText = (TextView) findViewById(R.id.foundtype);
		cancelLayout = (LinearLayout) findViewById(R.id.chexiao);
		dateLayout = (LinearLayout) findViewById(R.id.appointmentdzDatelinear);
		dateLayout2 = (LinearLayout) findViewById(R.id.appointmentdzDatelinear4);
		//取上一页面传过来的值
		extras = getIntent().getExtras();
		// statusTypeStr and UnRefundedAmount are read straight from the extras of the launching
		// intent.
		typeText.setText(extras.getString("statusTypeStr"));
		unpaidText.setText(extras.getString("UnRefundedAmount")+"");
		//默认退款金额
		amountInput.setText(unpaidText.getText().toString());
		//获取当前日期
		String timenow = getdate();
		// Both date labels start at today's date in yyyy-MM-dd form.
		dateText.setText(timenow);
		dateText2.setText(timenow);
		// The watcher is attached after the prefill, so setting the default amount does not
		// trigger it.
		amountInput.addTextChangedListener(new FollowUpRefundAmountWatcher(this));
	}

	/**
	 * @return		返回当前日期
	 */
	public String getdate()
	{
		java.util.Calendar c   = java.util.Calendar.getInstance();
		java.text.SimpleDateFormat f=new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		int year,month,day;// 获取当前日期的年、月、日
		year = c.get(java.util.Calendar.YEAR);
		month = c.get(java.util.Calendar.MONTH)+1;
		day = c.get(java.util.Calendar.DATE);
		String monthtemp = String.valueOf(month);
		String daytemp = String.valueOf(day);
		if(monthtemp.length()<2)
			monthtemp = "0"+monthtemp;
		if(daytemp.length()<2)
			daytemp = "0"+daytemp;
		StringBuilder sb = new StringBuilder();
		sb.append(year).append("-").append(monthtemp).append("-").append(daytemp);
		String mouth_day = sb.toString() ;
		return mouth_day;
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so the back key only shows this dialog; leaving
		// depends on the positive button's listener.
		new AlertDialog.Builder(this)
		.setMessage("您确定要放弃此次编辑吗？")
		.setPositiveButton("确定", new FollowUpRefundExitDialogListener(this))
		.setNegativeButton("取消", new FollowUpRefundCancelDialogListener(this))
		.show();

	}

}

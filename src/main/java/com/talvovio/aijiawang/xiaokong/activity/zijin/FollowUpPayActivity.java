/*
 * Runs a follow-up payment screen for one plan: it loads the plan's detail from the server and
 * lets the user enter amounts and dates for each payment section. onCreate binds the views and
 * reads the intent extras, then starts the authorized GET request, then attaches click listeners.
 * The request reads the extras that initViews stores, so initViews must run first. The layout has
 * yicixing, fenqi and anjie sections, and the anjie section is split into down, com and fund
 * parts; each has its own amount input, text watcher and two date rows. Date rows are meant to
 * call timepicker, and the back key first shows a confirmation dialog.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.BaseActivity;
import com.talvovio.aijiawang.xiaokong.activity.NoStopDatePickerDialog2;
import com.loopj.android.http.AsyncHttpClient;

public class FollowUpPayActivity extends BaseActivity{

	public int loanType;
	Bundle extras;
	JSONObject planData;
	RelativeLayout loadingLayout;
	ImageView statusImage1,statusImage2,statusImage3,statusImage4,statusImage5,statusImage6;
	LinearLayout cancelLayout;
	LinearLayout yicixingLayout;
	LinearLayout fenqiLayout;
	LinearLayout anjieLayout;
	LinearLayout shangdaiLayout;
	LinearLayout gongjijinLayout;
	private LinearLayout yicixingDzDateLayout;
	private LinearLayout yicixingToPayDateLayout;
	private LinearLayout fenqiPayDateLayout;
	private LinearLayout fenqiToPayDateLayout;
	LinearLayout downPayDateLayout,downToPayDateLayout,comPayDateLayout,comToPayDateLayout,fundPayDateLayout,fundToPayDateLayout;
	ScrollView contentScroll;
	TextView submitText;	//提交文本
	TextView foundTypeText;	//基金类型文本
	TextView payedText,toPayText,yicixingToPayText,yicixingDzDateText,yicixingNoPayText,yicixingToPayDateText,fenqiToPayText,fenqiPayDateText,noPayText,fenqiToPayDateText;
	TextView downYdzMoneyText,downPayDateText,downWdzMoneyText,downToPayDateText,comYdzAmountText,comPayDateText,comWdzMoneyText,comToPayDateText,fundYdzAmountText,fundPayDateText,fundWdzMoneyText,fundToPayDateText;
	EditText dzMoneyInput,fenqiDzMoneyInput;
	TextView fenqiNumberText;
	EditText downDzMoneyInput,comDzMoneyInput,fundDzMoneyInput;
	private Button backButton;
	TextView downDzMoneyLabel,comDzMoneyLabel,fundDzMoneyLabel;
	Switch paymentSwitch1,paymentSwitch2,paymentSwitch3;
	/**
	 * Public and reset to an empty string in initViews, so it is non-null before any listener or
	 * handler built with this activity runs.
	 */
	public String payStatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because every findViewById lookup depends on
		// it.
		setContentView(R.layout.activity_follow_up_pay);
		initViews();
		// loadPlanDetail reads the extras field that initViews fills, so this order cannot be
		// swapped.
		loadPlanDetail();
		bindListeners();
	}

	/*******************************
	 *	初始化页面控件
	 *******************************/
	private void initViews() {

		cancelLayout = (LinearLayout) findViewById(R.id.chexiao);
		// The cancel row is never shown on this screen; nothing in this class makes it visible
		// again.
		cancelLayout.setVisibility(View.GONE);
		// The loading panel and the content scroll view start in opposite states; this class never
		// toggles them back after the detail request completes.
		loadingLayout = (RelativeLayout) findViewById(R.id.loadRel);
		contentScroll = (ScrollView) findViewById(R.id.scroll);
		loadingLayout.setVisibility(View.VISIBLE);		//默认显示"加载中"
		contentScroll.setVisibility(View.GONE);			//默认不显示内容页面
		//绑定控件
		payStatus = "";		//初始化为空字符串
		statusImage1 = (ImageView) findViewById(R.id.im1);
		statusImage2 = (ImageView) findViewById(R.id.im2);
		statusImage3 = (ImageView) findViewById(R.id.im3);
		statusImage4 = (ImageView) findViewById(R.id.im4);
		statusImage5 = (ImageView) findViewById(R.id.im5);
		statusImage6 = (ImageView) findViewById(R.id.im6);
		downDzMoneyLabel = (TextView) findViewById(R.id.downdzmoneyT);
		comDzMoneyLabel = (TextView) findViewById(R.id.comdzmoneyT);
		fundDzMoneyLabel = (TextView) findViewById(R.id.funddzmoneyT);
		foundTypeText = (TextView) findViewById(R.id.foundtype);
		payedText = (TextView) findViewById(R.id.payed);
		toPayText = (TextView) findViewById(R.id.topay);
		yicixingToPayText = (TextView) findViewById(R.id.yicixingtopay);
		yicixingDzDateText = (TextView) findViewById(R.id.yicixingdzDate);
		yicixingNoPayText = (TextView) findViewById(R.id.yicixingnopay);
		yicixingToPayDateText = (TextView) findViewById(R.id.yicixingtopayDate);
		fenqiToPayText = (TextView) findViewById(R.id.fenqitopay);
		fenqiPayDateText = (TextView) findViewById(R.id.fenqipayDate);
		noPayText = (TextView) findViewById(R.id.nopay);
		fenqiToPayDateText = (TextView) findViewById(R.id.fenqitopayDate);
		downYdzMoneyText = (TextView) findViewById(R.id.downydzmoney);
		downPayDateText = (TextView) findViewById(R.id.downpayDate);
		downWdzMoneyText = (TextView) findViewById(R.id.downwdzmoney);
		downToPayDateText = (TextView) findViewById(R.id.downtopayDate);
		comYdzAmountText = (TextView) findViewById(R.id.commercialydzamount);
		comPayDateText = (TextView) findViewById(R.id.compayDate);
		comWdzMoneyText = (TextView) findViewById(R.id.commercialwdzmoney);
		comToPayDateText = (TextView) findViewById(R.id.comtopayDate);
		fundYdzAmountText = (TextView) findViewById(R.id.fundydzamount);
		fundPayDateText = (TextView) findViewById(R.id.fundpayDate);
		fundWdzMoneyText = (TextView) findViewById(R.id.fundwdzmoney);
		fundToPayDateText = (TextView) findViewById(R.id.fundtopayDate);
		submitText = (TextView) findViewById(R.id.tijiao);
		yicixingLayout = (LinearLayout) findViewById(R.id.followup_yicixing);
		fenqiLayout = (LinearLayout) findViewById(R.id.followup_fenqi);
		anjieLayout = (LinearLayout) findViewById(R.id.followup_anjie);
		yicixingDzDateLayout = (LinearLayout) findViewById(R.id.yicixingdzDatelinear);
		yicixingToPayDateLayout = (LinearLayout) findViewById(R.id.yicixingtopayDatelinear);
		fenqiPayDateLayout = (LinearLayout) findViewById(R.id.fenqipayDatelinear);
		fenqiToPayDateLayout = (LinearLayout) findViewById(R.id.fenqitopayDatelinear);
		downPayDateLayout = (LinearLayout) findViewById(R.id.downpayDatelinear);
		downToPayDateLayout = (LinearLayout) findViewById(R.id.downtopayDatelinear);
		comPayDateLayout = (LinearLayout) findViewById(R.id.compayDatelinear);
		comToPayDateLayout = (LinearLayout) findViewById(R.id.comtopayDatelinear);
		fundPayDateLayout = (LinearLayout) findViewById(R.id.fundpayDatelinear);
		fundToPayDateLayout = (LinearLayout) findViewById(R.id.fundtopayDatelinear);
		dzMoneyInput = (EditText) findViewById(R.id.dzmoney);
		fenqiNumberText = (TextView) findViewById(R.id.fenqinumber);
		fenqiDzMoneyInput = (EditText) findViewById(R.id.fenqidzmoney);
		fenqiToPayDateText = (TextView) findViewById(R.id.fenqitopayDate);
		downDzMoneyInput = (EditText) findViewById(R.id.downdzmoney);
		comDzMoneyInput = (EditText) findViewById(R.id.comdzmoney);
		fundDzMoneyInput = (EditText) findViewById(R.id.funddzmoney);
		backButton = (Button) findViewById(R.id.back);
		shangdaiLayout = (LinearLayout) findViewById(R.id.shangdai);
		gongjijinLayout = (LinearLayout) findViewById(R.id.gongjijin);
		paymentSwitch1 = (Switch) findViewById(R.id.switch1);
		paymentSwitch2 = (Switch) findViewById(R.id.switch2);
		paymentSwitch3 = (Switch) findViewById(R.id.switch3);
		//初始化时间
		String timenow = getdate();
		// Every date label starts at today's date, so a row the user never taps still has a value
		// in yyyy-MM-dd form.
		yicixingDzDateText.setText(timenow);
		yicixingToPayDateText.setText(timenow);
		fenqiPayDateText.setText(timenow);
		fenqiToPayDateText.setText(timenow);
		downPayDateText.setText(timenow);
		downToPayDateText.setText(timenow);
		comPayDateText.setText(timenow);
		comToPayDateText.setText(timenow);
		fundPayDateText.setText(timenow);
		fundToPayDateText.setText(timenow);
		// Kept in a field because loadPlanDetail later reads the planid extra from it.
		extras = getIntent().getExtras();
		System.out.println("capitialType:"+extras.getString("capitialType"));
		// Each amount input gets its own watcher class, built with this activity, and the watchers
		// are attached only after the views are bound.
		downDzMoneyInput.addTextChangedListener(new FollowUpAmountTextWatcher(this));
		comDzMoneyInput.addTextChangedListener(new CommercialAmountWatcher(this));
		fundDzMoneyInput.addTextChangedListener(new FundAmountWatcher(this));
		dzMoneyInput.addTextChangedListener(new OnceAmountWatcher(this));
		fenqiDzMoneyInput.addTextChangedListener(new InstallmentAmountWatcher(this));
	}

	/*******************************
	 *	加载详细数据
	 *******************************/
	private void loadPlanDetail(){
		// A new client is created on each call, so headers set here apply only to this request.
		AsyncHttpClient client_get = new AsyncHttpClient();
		// The header value is "Bearer " followed by the access token held by the app field.
		client_get.addHeader(
				"Authorization","Bearer " + app.getAccessToken().getAccess_token());
		// The planid extra is appended directly to the resource string with no separator, so the
		// resource value must already end where the id belongs.
		String url = getResources().getString(R.string.GetToAccountDetail)+extras.getString("planid");
		System.out.println("url:"+url);
		// The request is asynchronous: onCreate returns while the loading panel is still showing,
		// and the response goes to FollowUpPayInfoHandler, which holds a reference to this
		// activity.
		client_get.get(url, new FollowUpPayInfoHandler(FollowUpPayActivity.this));
	}

	/*******************************
	 *	设置监听器
	 *******************************/
	private void bindListeners(){
		// The whole row layout is clickable, not just the date text, and each of the ten rows gets
		// its own listener class.
		yicixingDzDateLayout.setOnClickListener(new FollowUpPayStartDateClickListener(this));
		yicixingToPayDateLayout.setOnClickListener(new FollowUpPayEndDateClickListener(this));
		fenqiPayDateLayout.setOnClickListener(new FollowUpPayAltDateClickListener(this));
		fenqiToPayDateLayout.setOnClickListener(new FenqiToPayDateClickListener(this));
		downPayDateLayout.setOnClickListener(new DownPayDateClickListener(this));
		downToPayDateLayout.setOnClickListener(new DownToPayDateClickListener(this));
		comPayDateLayout.setOnClickListener(new ComPayDateClickListener(this));
		comToPayDateLayout.setOnClickListener(new ComToPayDateClickListener(this));
		fundPayDateLayout.setOnClickListener(new FundPayDateClickListener(this));
		fundToPayDateLayout.setOnClickListener(new FundToPayDateClickListener(this));
		backButton.setOnClickListener(new BackPressedOnClickListener(this));
		// The submit text acts as the submit button; its listener gets this activity so it can
		// read the current inputs.
		submitText.setOnClickListener(new FollowUpPayClickListener(this));
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so the back key only opens this dialog; leaving
		// depends on what the positive button's listener does.
		new AlertDialog.Builder(this)
		.setMessage("您确定要放弃此次编辑吗？")
		.setPositiveButton("确定", new FollowUpDialogCloseListener(this))
		.setNegativeButton("取消", new FollowUpDialogNoopListener(this))
		.show();
	}

	/**
	 * @return		返回当前日期
	 */
	public String getdate()
	{
		// The same calculation is repeated in FollowUpRefundActivity.
		java.util.Calendar c   = java.util.Calendar.getInstance();
		java.text.SimpleDateFormat f=new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		int year,month,day;// 获取当前日期的年、月、日
		year = c.get(java.util.Calendar.YEAR);
		// Calendar months count from zero, so one is added; for example, month index 2 becomes 3.
		month = c.get(java.util.Calendar.MONTH)+1;
		day = c.get(java.util.Calendar.DATE);
		String monthtemp = String.valueOf(month);
		String daytemp = String.valueOf(day);
		// Month and day are padded to two digits, so 3 becomes "03" and day 5 becomes "05", while
		// 12 stays "12".
		if(monthtemp.length()<2)
			monthtemp = "0"+monthtemp;
		if(daytemp.length()<2)
			daytemp = "0"+daytemp;
		StringBuilder sb = new StringBuilder();
		// The result is year-month-day with no time part, for example a year followed by "-03-05".
		sb.append(year).append("-").append(monthtemp).append("-").append(daytemp);
		String mouth_day = sb.toString() ;
		return mouth_day;
	}

	/*******************************
	 *	日期选择器
	 * @param view	 被选中的日期文本
	 *******************************/
	public void timepicker(final TextView view) {
		// The picker opens on today's date.
		java.util.Calendar c = java.util.Calendar.getInstance();
		// The Calendar month is passed as the zero-based value it is, unlike getdate, which adds
		// one; the TextView to update is handed to DatePickedListener2.
		NoStopDatePickerDialog2 dialog = new NoStopDatePickerDialog2(this, new DatePickedListener2(this,view), c.get(java.util.Calendar.YEAR),c.get(java.util.Calendar.MONTH),c.get(java.util.Calendar.DATE));
		dialog.show();
	}

}

/*
 * Builds the delay-payment form: onCreate finds the views and hides the content behind a loading
 * panel. It then wires the back, submit and five delay-date listeners and requests the plan's
 * account details, which LoadDetailsResponseHandler receives with this activity. The fields are
 * package-private, and every listener and the handler are constructed with this activity. Only the
 * section matching the intent's "capitialType" is shown, and each date field starts at today.
 * Pressing back asks for confirmation instead of closing at once.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.BaseActivity;
import com.loopj.android.http.AsyncHttpClient;

/**
 * 延期付款申请：显示计划当前的金额与日期，选择新的延付日期和备注后提交。
 */
public class YanQiFuKuanActivity extends BaseActivity {
	/**
	 * The launching intent must carry extras, because initViews and loadDetails call getString on
	 * this bundle with no null check.
	 */
	Bundle extras;
	JSONObject detailJson;
	/** 0 组合贷款, 1 商业贷款, 2 公积金贷款（由 LoadDetailsResponseHandler 设置） */
	int count;
	/** "value" extra：已付清部分的字母 G/C/F */
	String lastDate;

	RelativeLayout loadLayout;
	ScrollView scrollView;
	LinearLayout cancelLayout;
	LinearLayout yicixingLayout, fenqiLayout, anjieLayout;
	LinearLayout shangdaiLayout, gongjijinLayout;
	RelativeLayout anjie1Layout, anjie2Layout, anjie3Layout;

	TextView yicixingPaid, yicixingNoPay, yicixingToPay, yicixingDelayDate;
	TextView fenqiPaid, fenqiToPay, fenqiNumber, fenqiOughtToPay, fenqiToPayDate;
	TextView anjiePaid, anjieToPay;
	TextView downPaymentMoney, downPaymentDzMoney, downPaymentWdzMoney, downPaymentFkDate, downPaymentYfDate;
	TextView commercialYdzAmount, comDzMoney, commercialWdzMoney, commercialPayDate, commercialYfDate;
	TextView fundYdzAmount, fundDzMoney, fundWdzMoney, fundPayDate, fundYfDate;

	TextView yicixingDate, fenqiDate, downPaymentDate, commercialDate, fundDate;
	Switch firstSwitch, secondSwitch, thirdSwitch;
	EditText remark;
	TextView submitButton;
	private Button backButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yan_qi_fu_kuan);
		// Views must be found before listeners attach to them, and the request goes last so its
		// handler finds every view ready.
		initViews();
		bindListeners();
		loadDetails();
	}

	private void initViews() {
		// Read first because the capital-type check at the end of this method uses it.
		extras = getIntent().getExtras();

		loadLayout = (RelativeLayout) findViewById(R.id.loadRel);
		scrollView = (ScrollView) findViewById(R.id.scroll);
		cancelLayout = (LinearLayout) findViewById(R.id.chexiao);
		// Only the loading panel shows at first; nothing in this class makes the scroll or cancel
		// layouts visible again.
		loadLayout.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.GONE);
		cancelLayout.setVisibility(View.GONE);

		yicixingLayout = (LinearLayout) findViewById(R.id.yqyicixing);
		fenqiLayout = (LinearLayout) findViewById(R.id.yqfenqi);
		anjieLayout = (LinearLayout) findViewById(R.id.yqanjie);
		shangdaiLayout = (LinearLayout) findViewById(R.id.shangdai);
		gongjijinLayout = (LinearLayout) findViewById(R.id.gongjijin);
		anjie1Layout = (RelativeLayout) findViewById(R.id.anjie1);
		anjie2Layout = (RelativeLayout) findViewById(R.id.anjie2);
		anjie3Layout = (RelativeLayout) findViewById(R.id.anjie3);

		yicixingPaid = (TextView) findViewById(R.id.yicixingpayed);
		yicixingNoPay = (TextView) findViewById(R.id.yicixingnopay);
		yicixingToPay = (TextView) findViewById(R.id.yicixingtopay);
		yicixingDelayDate = (TextView) findViewById(R.id.yicixingdelaydate);

		fenqiPaid = (TextView) findViewById(R.id.fenqipayed);
		fenqiToPay = (TextView) findViewById(R.id.fenqitopay);
		fenqiNumber = (TextView) findViewById(R.id.fenqinumebr);
		fenqiOughtToPay = (TextView) findViewById(R.id.fenqioughttopay);
		fenqiToPayDate = (TextView) findViewById(R.id.fenqitopaydate);

		anjiePaid = (TextView) findViewById(R.id.anjiepayed);
		anjieToPay = (TextView) findViewById(R.id.anjietopay);

		downPaymentMoney = (TextView) findViewById(R.id.downpaymentmoney);
		downPaymentDzMoney = (TextView) findViewById(R.id.downpaymentdzmoney);
		downPaymentWdzMoney = (TextView) findViewById(R.id.downpaymentwdzmoney);
		downPaymentFkDate = (TextView) findViewById(R.id.downpaymentfkdate);
		downPaymentYfDate = (TextView) findViewById(R.id.downpaymentyfdate);

		commercialYdzAmount = (TextView) findViewById(R.id.commercialydzamount);
		comDzMoney = (TextView) findViewById(R.id.comdzmoney);
		commercialWdzMoney = (TextView) findViewById(R.id.commercialwdzmoney);
		commercialPayDate = (TextView) findViewById(R.id.commercialpaydate);
		commercialYfDate = (TextView) findViewById(R.id.commercialyfdate);

		fundYdzAmount = (TextView) findViewById(R.id.fundydzamount);
		fundDzMoney = (TextView) findViewById(R.id.funddzmoney);
		fundWdzMoney = (TextView) findViewById(R.id.fundwdzmoney);
		fundPayDate = (TextView) findViewById(R.id.fundpaydate);
		fundYfDate = (TextView) findViewById(R.id.fundyfdate);

		yicixingDate = (TextView) findViewById(R.id.yicixingDateed);
		fenqiDate = (TextView) findViewById(R.id.fenqiDate);
		downPaymentDate = (TextView) findViewById(R.id.downpaymentDate);
		commercialDate = (TextView) findViewById(R.id.commercialDate);
		fundDate = (TextView) findViewById(R.id.fundDate);
		// The new dates start at today, as in FollowUpPayActivity.
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		// All five fields are set, including those in hidden sections, so whichever section is
		// visible starts with a value.
		for (TextView date : new TextView[] {yicixingDate, fenqiDate, downPaymentDate, commercialDate, fundDate}) {
			date.setText(today);
		}

		firstSwitch = (Switch) findViewById(R.id.switch1);
		secondSwitch = (Switch) findViewById(R.id.switch2);
		thirdSwitch = (Switch) findViewById(R.id.switch3);
		remark = (EditText) findViewById(R.id.beizhu);
		submitButton = (TextView) findViewById(R.id.tijiao);
		backButton = (Button) findViewById(R.id.back);

		// Only the section of this plan's capital type is shown.
		String capitialType = extras.getString("capitialType");
		// The literal is the receiver of equals, so a missing type (null) hides all three sections
		// rather than throwing; "一次性" and "定购金" share the one-time section.
		yicixingLayout.setVisibility("一次性".equals(capitialType) || "定购金".equals(capitialType) ? View.VISIBLE : View.GONE);
		fenqiLayout.setVisibility("分期".equals(capitialType) ? View.VISIBLE : View.GONE);
		anjieLayout.setVisibility("贷款".equals(capitialType) ? View.VISIBLE : View.GONE);
	}

	private void bindListeners() {
		// Each date field gets its own click listener, so each picker reports to a different
		// date-set listener.
		backButton.setOnClickListener(new YanQiFuKuanBackClickListener(this));
		submitButton.setOnClickListener(new DelaySubmitClickListener(this));
		yicixingDate.setOnClickListener(new YicixingDateClickListener(this));
		fenqiDate.setOnClickListener(new FenqiDateClickListener(this));
		downPaymentDate.setOnClickListener(new DownPaymentDateClickListener(this));
		commercialDate.setOnClickListener(new CommercialDateClickListener(this));
		fundDate.setOnClickListener(new FundDelayDateClickListener(this));
	}

	private void loadDetails() {
		AsyncHttpClient client = new AsyncHttpClient();
		// app comes from BaseActivity; the request depends on it holding an access token when the
		// screen opens.
		client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
		// The plan id is appended straight to the resource string with no separator, so that
		// string must end where the id belongs; a missing "planid" appends the text "null".
		String url = getResources().getString(R.string.GetToAccountDetail) + extras.getString("planid");
		// The call returns at once, and the response arrives later on the handler built with this
		// activity.
		client.get(url, new LoadDetailsResponseHandler(this));
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so the screen stays open unless one of the dialog's
		// listeners ends it.
		new AlertDialog.Builder(this)
		.setMessage("您确定要放弃此次编辑吗？")
		.setPositiveButton("确定", new DialogFinishClickListener(this))
		.setNegativeButton("取消", new YanQiFuKuanCancelDialogListener(this))
		.show();
	}
}

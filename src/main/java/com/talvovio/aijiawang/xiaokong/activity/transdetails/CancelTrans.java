/*
 * Activity for the cancel-transaction form, filled from Intent extras with builder name, house
 * description, deposit, target amount and today's date as the completion date. The integer extra
 * choice picks the labels. When bianji is true, the Json extra also pre-fills the refund, reason,
 * transaction id and completion date. The date row, the submit view and the back button all share
 * CancelTransClickListener instances that get this activity.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CancelTrans extends BaseActivity {
	private TextView titleView,// 取消交易
			customerLabelView,// 客户label
			infoTitleView,// 取消交易信息
			builderNameView,// 开发商名
			houseDecView,// 房号
			depositView,// 定金
			tuiTransButton;
	/**
	 * Package-visible, unlike most views here; it holds a yyyy-MM-dd completion date.
	 */
	TextView doTimeView;// 完成时间
	private LinearLayout doTimeLinear;// 完成时间

	private TextView toAccountView;// 目标账户

	private Button goBackButton;// 返回

	private RelativeLayout houseLayout;

	EditText remarkEdit, refundEdit;

	/**
	 * The launching Intent's extras, read without a null check, so callers supply a bundle.
	 */
	Bundle extras;
	/**
	 * Stays null unless the bianji Json carries an id.
	 */
	String transId;// 交易id

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_trans_cancel);
		// initViews must run first, because bindListeners attaches listeners to the views it looks
		// up.
		this.initViews();
		this.bindListeners();
	}

	private void bindListeners() {
		this.doTimeLinear
				.setOnClickListener(new CancelTransClickListener(this));
		this.tuiTransButton
				.setOnClickListener(new CancelTransClickListener(this));

		this.goBackButton
				.setOnClickListener(new CancelTransClickListener(this));
	}

	private void initViews() {
		transId = null;
		toAccountView = (TextView) findViewById(R.id.toaccount);
		goBackButton = (Button) findViewById(R.id.goBack);
		extras = getIntent().getExtras();// 传参

		houseLayout = (RelativeLayout) findViewById(R.id.ffanghao);// 房号

		customerLabelView = (TextView) findViewById(R.id.fdsfa);// 客户

		titleView = (TextView) findViewById(R.id.cancelTrans);// 退预约/退签约

		infoTitleView = (TextView) findViewById(R.id.cancelXinxi);

		builderNameView = (TextView) findViewById(R.id.builderName);
		builderNameView.setText(extras.getString("name"));

		houseDecView = (TextView) findViewById(R.id.houseDec);
		houseDecView.setText(extras.getString("houseDec"));

		depositView = (TextView) findViewById(R.id.deposit);
		depositView.setText(extras.getString("deposit"));

		refundEdit = (EditText) findViewById(R.id.loanCommercialAmount);
		doTimeLinear = (LinearLayout) findViewById(R.id.doTimeLinear);
		remarkEdit = (EditText) findViewById(R.id.beizhu);

		// Appends 元 to the raw toAccount string, so "5000" is shown as 5000元.
		toAccountView.setText(extras.getString("toAccount") + "元");

		doTimeView = (TextView) findViewById(R.id.doTime);
		// Today's date is the default completion date, and the bianji branch may overwrite it.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		doTimeView.setText(sdf.format(new Date()));
		tuiTransButton = (TextView) findViewById(R.id.tuiTrans);

		// Both branches apply the same choice labels, and only the bianji branch then reads the
		// Json extra.
		if (extras.getBoolean("bianji", false)) {
			JSONObject details = JSON.parseObject(extras.getString("Json"));
			// Choice 1 relabels the form for 退签约. Choice 2 relabels it for 退预约, hides the house
			// row and replaces the deposit with amount plus 元. Any other value, such as the 0 that
			// DingGouDetailsActionClickListener sends, keeps the layout's own texts.
			switch (extras.getInt("choice")) {
			case 1: {// 1表示退签约
				titleView.setText("退签约");
				infoTitleView.setText("退签约信息");
				remarkEdit.setHint("请填写退签约原因");
			}
				break;
			case 2: {// 2表示退预约
				customerLabelView.setText("客户");
				houseLayout.setVisibility(View.GONE);
				titleView.setText("退预约");
				infoTitleView.setText("退预约信息");
				remarkEdit.setHint("请填写退预约原因");
				depositView.setText(extras.getString("amount") + "元");
				break;
			}
			default:
				break;
			}

			// Each field is read in its own try block, so a failure on one field leaves the others
			// filled.
			try {
				refundEdit.setText(details.getString("refund"));
			} catch (Exception e) {
			}
			try {
				remarkEdit.setText(details.getString("reason"));
			} catch (Exception e) {
			}
			try {
				transId = details.getString("id");
			} catch (Exception e) {
			}
			try {
				// Keeps the first ten characters, the yyyy-MM-dd prefix of a timestamp in that
				// format. A shorter or missing value throws, and today's date stays.
				doTimeView.setText(details.getString("completeDate").substring(
						0, 10));
			} catch (Exception e) {
			}
		} else {
			switch (extras.getInt("choice")) {
			case 1: {// 1表示退签约
				titleView.setText("退签约");
				infoTitleView.setText("退签约信息");
				remarkEdit.setHint("请填写退签约原因");
			}
				break;
			case 2: {// 2表示退预约
				customerLabelView.setText("客户");
				houseLayout.setVisibility(View.GONE);
				titleView.setText("退预约");
				infoTitleView.setText("退预约信息");
				remarkEdit.setHint("请填写退预约原因");
				depositView.setText(extras.getString("amount") + "元");
				break;
			}
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}
}

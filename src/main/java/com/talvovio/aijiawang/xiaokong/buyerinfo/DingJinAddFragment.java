/*
 * Builds the booking's deposit step from the shared deposit layout, hiding the contract-number and
 * signing-date rows. The booking and to-account dates default to today, and the agreed contract
 * date starts as a prompt. In edit mode ("bianji") it refills the deposit and the three dates from
 * the "details" JSON. Deposit edits are watched by a DiscountTextWatcher, and each date row opens
 * its own picker.
 */
package com.talvovio.aijiawang.xiaokong.buyerinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;

/**
 * Booking step 3: deposit amount, booking date, agreed contract date and deposit to-account date.
 */
public class DingJinAddFragment extends StepFragment {
	public EditText depositEdit;
	public TextView subscriptionDateText;
	public TextView contractDateText;
	public TextView depositDateText;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_trans_add_deposit, container, false);
		// The booking has neither a contract number nor a signing date yet, so both rows are
		// hidden.
		rootView.findViewById(R.id.contractNumberLinear).setVisibility(View.GONE);
		rootView.findViewById(R.id.signDateLinear).setVisibility(View.GONE);
		depositEdit = (EditText) rootView.findViewById(R.id.deposit);
		subscriptionDateText = (TextView) rootView.findViewById(R.id.subscriptionDate);
		contractDateText = (TextView) rootView.findViewById(R.id.contractDate);
		depositDateText = (TextView) rootView.findViewById(R.id.depositDate);
		subscriptionDateText.setText(today());
		contractDateText.setText("请选择约定签约日期");
		depositDateText.setText(today());

		Bundle args = getArguments();
		// Only edit mode reads the details; a new booking keeps the defaults set above.
		if (args != null && args.getBoolean("bianji")) {
			JSONObject details = JSON.parseObject(args.getString("details"));
			depositEdit.setText(details.getString("deposit"));
			showDate(subscriptionDateText, details, "subscriptionDate");
			showDate(contractDateText, details, "appointedContractDate");
			showDate(depositDateText, details, "appointedDepositToAccountDate");
		}
		// Added after the prefill, so only the user's edits drop the payment plan.
		depositEdit.addTextChangedListener(new DiscountTextWatcher(this));
		// Each listener holds its own target view, so a pick fills only the row that was tapped.
		rootView.findViewById(R.id.subscriptionDateLinear).setOnClickListener(new DateClickListener(this, subscriptionDateText));
		rootView.findViewById(R.id.contractDateLinear).setOnClickListener(new DateClickListener(this, contractDateText));
		rootView.findViewById(R.id.depositDateLinear).setOnClickListener(new DateClickListener(this, depositDateText));
		return rootView;
	}
}

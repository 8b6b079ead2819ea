/*
 * Builds the contract's deposit step from the shared deposit layout, hiding the
 * agreed-contract-date row. The deposit and signing dates default to today, and the booking date
 * starts as an optional prompt. When "details" arguments exist, it fills the deposit and dates
 * from them; the contract number and actual contract date are taken only when editing ("bianji"),
 * and the agreed contract date is used otherwise. Each date row opens a picker bound to its own
 * text view.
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
 * Contract step 3: deposit, contract number, signing date, booking date (optional) and deposit
 * to-account date.
 */
public class DepositAddFragment extends StepFragment {
	public EditText depositInput;
	public EditText contractNumberInput;
	public TextView subscriptionDateText;
	public TextView depositDateText;
	public TextView signDateText;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_trans_add_deposit, container, false);
		// The contract records its own signing date in signDate, so the booking's agreed-date row
		// is not shown.
		rootView.findViewById(R.id.contractDateLinear).setVisibility(View.GONE);
		depositInput = (EditText) rootView.findViewById(R.id.deposit);
		contractNumberInput = (EditText) rootView.findViewById(R.id.contractNumber);
		subscriptionDateText = (TextView) rootView.findViewById(R.id.subscriptionDate);
		depositDateText = (TextView) rootView.findViewById(R.id.depositDate);
		signDateText = (TextView) rootView.findViewById(R.id.signDate);
		subscriptionDateText.setText("请选择定购时间(选填)");
		// Both dates start at today so the form is valid without a pick; prefilled details
		// overwrite them.
		depositDateText.setText(today());
		signDateText.setText(today());

		Bundle args = getArguments();
		if (args != null && !TextUtils.isEmpty(args.getString("details"))) {
			// A contract being edited, or the booking being signed.
			JSONObject details = JSON.parseObject(args.getString("details"));
			depositInput.setText(details.getString("deposit"));
			// Date fields are filled through showDate from the named key of the details.
			showDate(subscriptionDateText, details, "subscriptionDate");
			showDate(depositDateText, details, "appointedDepositToAccountDate");
			// Editing an existing contract restores its number and actual signing date. Signing a
			// booking has no number yet, so the signing date starts from the booking's agreed
			// contract date.
			if (args.getBoolean("bianji")) {
				contractNumberInput.setText(details.getString("contractNumber"));
				showDate(signDateText, details, "contractDate");
			} else {
				showDate(signDateText, details, "appointedContractDate");
			}
		}
		// Each row gets its own listener holding its target, so a pick fills only that row's text.
		rootView.findViewById(R.id.subscriptionDateLinear).setOnClickListener(new DateClickListener(this, subscriptionDateText));
		rootView.findViewById(R.id.depositDateLinear).setOnClickListener(new DateClickListener(this, depositDateText));
		rootView.findViewById(R.id.signDateLinear).setOnClickListener(new DateClickListener(this, signDateText));
		return rootView;
	}
}

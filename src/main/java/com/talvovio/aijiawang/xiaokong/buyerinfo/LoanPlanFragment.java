/*
 * Payment step of the contract form: LoanFormFragment builds and runs the form, and this subclass
 * only re-exposes its views under other field names, gives it the contract total as the plan
 * amount, and copies every plan change into its own fields. The loan way, the row count and the
 * rows are copied on each planChanged call, so the public and static fields always hold the latest
 * plan. The static fields are reset on every onCreateView, so a second form open at the same time
 * would share and overwrite them.
 */
package com.talvovio.aijiawang.xiaokong.buyerinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.talvovio.aijiawang.xiaokong.activity.transdetails.AddQianYue;

/**
 * Contract step 4: the same payment form as the booking's, under the names AddQianYue reads; a
 * new plan starts from the contract total.
 */
public class LoanPlanFragment extends LoanFormFragment {
	/** 0 Group, 1 Commercial, 2 Fund. */
	public int loanWayIndex = 0;
	/** The rows of the plan on screen (one contract form at a time). */
	public static int installmentCount = 0;
	/**
	 * Static, so the rows are shared by every instance and outlive the fragment; onCreateView and
	 * planChanged each replace the whole array reference.
	 */
	public static JSONArray installments = new JSONArray();

	public EditText commercialAmountEdit, installmentTotalEdit, installmentCountEdit;
	public TextView downPaymentDateText, loanToAccountDateText, fundToAccountDateText, onceDateText;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// A new form starts without the rows of the previous one.
		installmentCount = 0;
		installments = new JSONArray();
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		// The aliases are read after super.onCreateView has built the form, so they point at the
		// inherited views it set up.
		commercialAmountEdit = loanCommercialAmountEdit;
		installmentTotalEdit = instalmentTotalAmountEdit;
		installmentCountEdit = instalmentNumberEdit;
		downPaymentDateText = firstPayDateText;
		loanToAccountDateText = commercialToAccountDateValue;
		fundToAccountDateText = fundToAccountDateValue;
		onceDateText = oneTimeDateText;
		return rootView;
	}

	@Override
	double planAmount() {
		// The cast requires the host activity to be AddQianYue; any other host throws
		// ClassCastException.
		return ((AddQianYue) getActivity()).contractTotal;
	}

	@Override
	void planChanged() {
		// installments takes the same array object as installmentArray, not a copy, so later edits
		// to that array show here too.
		loanWayIndex = loanWayType;
		installmentCount = loanSubType;
		installments = installmentArray;
	}
}

/*
 * Contract-form house step on top of HouseStepFragment: it picks where the house comes from in the
 * fragment arguments and prefills the shared discount views before the base class starts
 * listening. It keeps the house JSON and the chosen discount index for the base class to read
 * back. The source flag decides which key each house field is read by. Every new transaction total
 * is written into the hosting AddQianYue's contractTotal.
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
import com.talvovio.aijiawang.xiaokong.activity.transdetails.AddQianYue;

/**
 * Contract step 2: the house, the discount way and amounts, and the transaction prices, whose
 * total becomes the contract total the payment plan must meet.
 */
public class AddHouseFragment extends HouseStepFragment {
	/** 0: picked in ChoiceHouse; 100: the "houseinfo" extra; 1: the booking/contract details. */
	public int houseSource = 0;
	/**
	 * Null until a house is picked or given in the arguments; while it is null the base class
	 * hides the house details and computes no prices.
	 */
	public JSONObject houseDetailsJson;
	/** Index into discountOptions. */
	public int discountWay = 0;
	public TextView disAmountText;
	public TextView disTotalCutText;
	public TextView transactionPriceText;
	public EditText discountRemarkInput;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Must run first: it finds the views and loads discountOptions, which the aliases below
		// and discountIndexOf rely on.
		View rootView = inflateHouseStep(inflater, container);
		disTotalCutText = cutInput;
		disAmountText = amountInput;
		discountRemarkInput = (EditText) remarkInput;
		transactionPriceText = totalPriceText;

		Bundle args = getArguments();
		// "houseinfo" wins over "details" when both are present; either value is parsed as one
		// JSON object.
		if (args != null && !TextUtils.isEmpty(args.getString("houseinfo"))) {
			houseSource = 100;
			houseDetailsJson = JSON.parseObject(args.getString("houseinfo"));
		} else if (args != null && !TextUtils.isEmpty(args.getString("details"))) {
			// Editing a contract, or signing a booking: house and discount come from its details.
			houseSource = 1;
			houseDetailsJson = JSON.parseObject(args.getString("details"));
			// Signing a booking reads the booking's keys, such as bookedDiscountWay and
			// bookedDis_Amount; any other details read the contract's own keys.
			boolean booked = "Booked_Signed".equals(args.getString("SubmitType"));
			discountWay = discountIndexOf(discountOptions, houseDetailsJson.getString(booked ? "bookedDiscountWay" : "discountWay"));
			disTotalCutText.setText(houseDetailsJson.getString(booked ? "bookedDis_Total_Cut" : "dis_Total_Cut"));
			disAmountText.setText(houseDetailsJson.getString(booked ? "bookedDis_Amount" : "dis_Amount"));
			discountRemarkInput.setText(houseDetailsJson.getString(booked ? "bookedDiscountRemark" : "discountRemark"));
		}
		// Shows the house and the discount way and computes prices from the prefilled amounts,
		// then attaches the watchers and the way picker.
		showAndListen();
		rootView.findViewById(R.id.choiceHouse).setOnClickListener(new HouseClickListener(this));
		return rootView;
	}

	@Override
	JSONObject houseJson() {
		return houseDetailsJson;
	}

	/** A house field by its ChoiceHouse key, or from the details (flat or under houseInfo). */
	@Override
	String house(String key, String detailsKey) {
		// Sources 0 and 100 both hold an object in the ChoiceHouse shape, so both read by the
		// picker key.
		if (houseSource == 0 || houseSource == 100) {
			return houseDetailsJson.getString(key);
		}
		String value = houseDetailsJson.getString(detailsKey);
		// Details may carry house fields flat or nested in houseInfo; an empty flat value falls
		// back to the nested object.
		return TextUtils.isEmpty(value) ? houseDetailsJson.getJSONObject("houseInfo").getString(detailsKey) : value;
	}

	@Override
	void setPickedHouse(JSONObject house) {
		// A newly picked house replaces the details, so all later reads use the picker keys.
		houseSource = 0;
		houseDetailsJson = house;
	}

	@Override
	int discountChoice() {
		return discountWay;
	}

	@Override
	void setDiscountChoice(int index) {
		discountWay = index;
	}

	/**
	 * The host activity must be an AddQianYue, or the cast fails when a total is reported.
	 */
	@Override
	void totalChanged(double total) {
		((AddQianYue) getActivity()).contractTotal = total;
	}
}

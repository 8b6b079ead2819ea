package com.talvovio.aijiawang.xiaokong.buyerinfo;

import android.content.Intent;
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
import com.talvovio.aijiawang.xiaokong.model.NameValuePair;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Contract step 2: the house, the discount way and amounts, and the transaction prices, whose
 * total becomes the contract total the payment plan must meet.
 */
public class AddHouseFragment extends StepFragment {
	static final int PICK_DISCOUNT = 1;

	/** 0: picked in ChoiceHouse; 100: the "houseinfo" extra; 1: the booking/contract details. */
	public int houseSource = 0;
	public JSONObject houseDetailsJson;
	public View houseDetailsLayout;
	public List<NameValuePair> discountOptions;
	/** Index into discountOptions. */
	public int discountWay = 0;
	public TextView disAmountText;
	public TextView disTotalCutText;
	public TextView transactionUnitPriceText;
	public TextView transactionPriceText;
	public EditText discountRemarkInput;

	private TextView houseNoText, houseDecText, houseTypeText, houseAreaText, houseUnitPriceText, houseTotalPriceText;
	private TextView discountWayText;
	private View totalCutLayout, discountLayout;
	private View rootView;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_trans_add_house, container, false);
		houseDetailsLayout = rootView.findViewById(R.id.houseDetails);
		houseNoText = (TextView) rootView.findViewById(R.id.houseNo);
		houseDecText = (TextView) rootView.findViewById(R.id.houseDec);
		houseTypeText = (TextView) rootView.findViewById(R.id.houseType);
		houseAreaText = (TextView) rootView.findViewById(R.id.houseArea);
		houseUnitPriceText = (TextView) rootView.findViewById(R.id.houseUnitPrice);
		houseTotalPriceText = (TextView) rootView.findViewById(R.id.houseTotalPrice);
		discountWayText = (TextView) rootView.findViewById(R.id.discountWay);
		totalCutLayout = rootView.findViewById(R.id.totalCutLinear);
		discountLayout = rootView.findViewById(R.id.disAmountLinear);
		disTotalCutText = (EditText) rootView.findViewById(R.id.dis_Total_Cut);
		disAmountText = (EditText) rootView.findViewById(R.id.dis_Amount);
		discountRemarkInput = (EditText) rootView.findViewById(R.id.discountRemark);
		transactionUnitPriceText = (TextView) rootView.findViewById(R.id.transactionUnitPrice);
		transactionPriceText = (TextView) rootView.findViewById(R.id.transactiontPrice);
		discountOptions = discountOptions();

		Bundle args = getArguments();
		if (args != null && !TextUtils.isEmpty(args.getString("houseinfo"))) {
			houseSource = 100;
			houseDetailsJson = JSON.parseObject(args.getString("houseinfo"));
		} else if (args != null && !TextUtils.isEmpty(args.getString("details"))) {
			// Editing a contract, or signing a booking: house and discount come from its details.
			houseSource = 1;
			houseDetailsJson = JSON.parseObject(args.getString("details"));
			boolean booked = "Booked_Signed".equals(args.getString("SubmitType"));
			discountWay = discountIndexOf(discountOptions, houseDetailsJson.getString(booked ? "bookedDiscountWay" : "discountWay"));
			disTotalCutText.setText(houseDetailsJson.getString(booked ? "bookedDis_Total_Cut" : "dis_Total_Cut"));
			disAmountText.setText(houseDetailsJson.getString(booked ? "bookedDis_Amount" : "dis_Amount"));
			discountRemarkInput.setText(houseDetailsJson.getString(booked ? "bookedDiscountRemark" : "discountRemark"));
		}
		showHouse();
		showDiscountWay();
		// Watchers go on after the prefill so that filling the form posts nothing.
		disTotalCutText.addTextChangedListener(new InputWatcher(this, (EditText) disTotalCutText));
		disAmountText.addTextChangedListener(new InputWatcher(this, (EditText) disAmountText));
		ArrayList<String> names = new ArrayList<>();
		for (NameValuePair option : discountOptions) {
			names.add(option.getName());
		}
		rootView.findViewById(R.id.discountWayLinear).setOnClickListener(new OptionsClickListener(this, PICK_DISCOUNT, names));
		rootView.findViewById(R.id.choiceHouse).setOnClickListener(new HouseClickListener(this));
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == 1 && data != null) {
			houseSource = 0;
			houseDetailsJson = JSON.parseObject(data.getExtras().getString("houseinfo"));
			showHouse();
			priceChanged();
		}
	}

	@Override
	void onOptionPicked(int picker, int index, String value) {
		discountWay = index;
		showDiscountWay();
		priceChanged();
	}

	@Override
	void onInputChanged(EditText input) {
		priceChanged();
	}

	private void priceChanged() {
		updatePrices();
		// The payment plan was made for the old contract total, so the form drops it.
		EventBus.getDefault().post(new StatusMessage("EDITZHEKOU", 52));
	}

	/** A house field by its ChoiceHouse key, or from the details (flat or under houseInfo). */
	private String house(String key, String detailsKey) {
		if (houseSource == 0 || houseSource == 100) {
			return houseDetailsJson.getString(key);
		}
		String value = houseDetailsJson.getString(detailsKey);
		return TextUtils.isEmpty(value) ? houseDetailsJson.getJSONObject("houseInfo").getString(detailsKey) : value;
	}

	private void showHouse() {
		if (houseDetailsJson == null) {
			houseDetailsLayout.setVisibility(View.GONE);
			return;
		}
		houseDetailsLayout.setVisibility(View.VISIBLE);
		houseNoText.setText(house("houseNo", "houseNo"));
		houseDecText.setText(house("houseNumber", "houseDec"));
		houseTypeText.setText(house("type", "houseType"));
		houseAreaText.setText(house("area", "houseArea") + "㎡");
		houseUnitPriceText.setText(house("price", "houseUnitPrice") + "元");
		houseTotalPriceText.setText(house("totalPrice", "houseTotalPrice") + "元");
		updatePrices();
	}

	private void showDiscountWay() {
		String way = discountOptions.get(discountWay).getValue();
		discountWayText.setText(discountOptions.get(discountWay).getName());
		totalCutLayout.setVisibility(way.contains("Total_Price_Cut") ? View.VISIBLE : View.GONE);
		discountLayout.setVisibility(way.contains("Discount") ? View.VISIBLE : View.GONE);
		updatePrices();
	}

	private void updatePrices() {
		if (houseDetailsJson == null) {
			return;
		}
		String[] prices = transactionPrices(discountOptions.get(discountWay).getValue(), house("totalPrice", "houseTotalPrice"),
				house("area", "houseArea"), disTotalCutText.getText().toString(), disAmountText.getText().toString());
		if (prices != null) {
			transactionUnitPriceText.setText(prices[0]);
			transactionPriceText.setText(prices[1]);
			((AddQianYue) getActivity()).contractTotal = Double.parseDouble(prices[1]);
		}
	}
}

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
import com.talvovio.aijiawang.xiaokong.activity.transdetails.AddDingGou;
import com.talvovio.aijiawang.xiaokong.model.NameValuePair;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Booking step 2: the house (picked, preset by "houseinfo", or from the booking being edited), the
 * discount way and amounts, and the resulting transaction prices.
 */
public class TransAddHouseFragment extends StepFragment {
	static final int PICK_DISCOUNT = 1;

	public View houseDetailsLayout;
	/** The house in ChoiceHouse's shape: houseNo, id, type, area, price, totalPrice, houseNumber. */
	public JSONObject houseJson;
	public List<NameValuePair> discountOptions;
	public int discountIndex = 0;
	public TextView totalCutText;
	public TextView discountAmountText;
	public TextView transactionUnitPriceText;
	public TextView transactionTotalPriceText;
	public EditText discountRemarkEdit;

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
		totalCutText = (EditText) rootView.findViewById(R.id.dis_Total_Cut);
		discountAmountText = (EditText) rootView.findViewById(R.id.dis_Amount);
		discountRemarkEdit = (EditText) rootView.findViewById(R.id.discountRemark);
		transactionUnitPriceText = (TextView) rootView.findViewById(R.id.transactionUnitPrice);
		transactionTotalPriceText = (TextView) rootView.findViewById(R.id.transactiontPrice);
		discountOptions = discountOptions();

		Bundle args = getArguments();
		if (args != null && args.getBoolean("bianji")) {
			// Editing a booking: the house is fixed, the discount comes from the booking.
			JSONObject details = JSON.parseObject(args.getString("details"));
			JSONObject houseInfo = details.getJSONObject("houseInfo");
			houseJson = new JSONObject();
			houseJson.put("houseNo", houseInfo.getString("houseNo"));
			houseJson.put("id", houseInfo.getString("houseId"));
			houseJson.put("type", houseInfo.getString("houseType"));
			houseJson.put("area", houseInfo.getString("houseArea"));
			houseJson.put("price", houseInfo.getString("houseUnitPrice"));
			houseJson.put("totalPrice", houseInfo.getString("houseTotalPrice"));
			houseJson.put("houseNumber", houseInfo.getString("houseDec"));
			discountIndex = discountIndexOf(discountOptions, details.getString("bookedDiscountWay"));
			totalCutText.setText(details.getString("bookedDis_Total_Cut"));
			discountAmountText.setText(details.getString("bookedDis_Amount"));
			discountRemarkEdit.setText(details.getString("bookedDiscountRemark"));
			rootView.findViewById(R.id.choiceHouse).setVisibility(View.GONE);
		} else {
			if (args != null && !TextUtils.isEmpty(args.getString("houseinfo"))) {
				houseJson = JSON.parseObject(args.getString("houseinfo"));
			}
			rootView.findViewById(R.id.choiceHouse).setOnClickListener(new HouseClickListener(this));
		}
		showHouse();
		showDiscountWay();
		// Watchers go on after the prefill so that filling the form posts nothing.
		totalCutText.addTextChangedListener(new InputWatcher(this, (EditText) totalCutText));
		discountAmountText.addTextChangedListener(new InputWatcher(this, (EditText) discountAmountText));
		ArrayList<String> names = new ArrayList<>();
		for (NameValuePair option : discountOptions) {
			names.add(option.getName());
		}
		rootView.findViewById(R.id.discountWayLinear).setOnClickListener(new OptionsClickListener(this, PICK_DISCOUNT, names));
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == 1 && data != null) {
			houseJson = JSON.parseObject(data.getExtras().getString("houseinfo"));
			showHouse();
			priceChanged();
		}
	}

	@Override
	void onOptionPicked(int picker, int index, String value) {
		discountIndex = index;
		showDiscountWay();
		priceChanged();
	}

	@Override
	void onInputChanged(EditText input) {
		priceChanged();
	}

	private void priceChanged() {
		updatePrices();
		// The payment plan was made for the old price, so the form drops it.
		EventBus.getDefault().post(new StatusMessage("EDITZHEKOU", 52));
	}

	private void showHouse() {
		if (houseJson == null) {
			houseDetailsLayout.setVisibility(View.GONE);
			return;
		}
		houseDetailsLayout.setVisibility(View.VISIBLE);
		houseNoText.setText(houseJson.getString("houseNo"));
		houseDecText.setText(houseJson.getString("houseNumber"));
		houseTypeText.setText(houseJson.getString("type"));
		houseAreaText.setText(houseJson.getString("area") + "㎡");
		houseUnitPriceText.setText(houseJson.getString("price") + "元");
		houseTotalPriceText.setText(houseJson.getString("totalPrice") + "元");
		updatePrices();
	}

	private void showDiscountWay() {
		String way = discountOptions.get(discountIndex).getValue();
		discountWayText.setText(discountOptions.get(discountIndex).getName());
		totalCutLayout.setVisibility(way.contains("Total_Price_Cut") ? View.VISIBLE : View.GONE);
		discountLayout.setVisibility(way.contains("Discount") ? View.VISIBLE : View.GONE);
		updatePrices();
	}

	private void updatePrices() {
		if (houseJson == null) {
			return;
		}
		String[] prices = transactionPrices(discountOptions.get(discountIndex).getValue(), houseJson.getString("totalPrice"),
				houseJson.getString("area"), totalCutText.getText().toString(), discountAmountText.getText().toString());
		if (prices != null) {
			transactionUnitPriceText.setText(prices[0]);
			transactionTotalPriceText.setText(prices[1]);
			((AddDingGou) getActivity()).totalAmount = Double.parseDouble(prices[1]);
		}
	}
}

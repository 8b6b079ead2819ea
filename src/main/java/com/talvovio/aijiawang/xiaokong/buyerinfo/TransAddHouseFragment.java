/*
 * Booking step for the house. It builds the shared house-step layout through HouseStepFragment,
 * gives its inputs the names the booking screen uses, and fixes where the house comes from before
 * showAndListen fills and watches the fields. When editing, houseJson is rebuilt from the
 * booking's houseInfo and the house chooser is hidden. Otherwise a preset house may be parsed, and
 * the chooser opens a picker through HouseClickListener. The overrides hand the base class the
 * house and the discount index, and pass each new total on to AddDingGou.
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
import com.talvovio.aijiawang.xiaokong.activity.transdetails.AddDingGou;

/**
 * Booking step 2: the house (picked, preset by "houseinfo", or from the booking being edited), the
 * discount way and amounts, and the resulting transaction prices.
 */
public class TransAddHouseFragment extends HouseStepFragment {
	/** The house in ChoiceHouse's shape: houseNo, id, type, area, price, totalPrice, houseNumber. */
	public JSONObject houseJson;
	/**
	 * Index into discountOptions; stays 0 (None) unless set by editing or a picker choice.
	 */
	public int discountIndex = 0;
	public TextView totalCutText;
	public TextView discountAmountText;
	public TextView transactionTotalPriceText;
	public EditText discountRemarkEdit;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflateHouseStep(inflater, container);
		totalCutText = cutInput;
		discountAmountText = amountInput;
		discountRemarkEdit = (EditText) remarkInput;
		transactionTotalPriceText = totalPriceText;

		Bundle args = getArguments();
		if (args != null && args.getBoolean("bianji")) {
			// Editing a booking: the house is fixed, the discount comes from the booking.
			JSONObject details = JSON.parseObject(args.getString("details"));
			JSONObject houseInfo = details.getJSONObject("houseInfo");
			// The booking's keys are renamed into the picker's shape so that house() reads both
			// sources the same way: houseId becomes id and houseDec becomes houseNumber.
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
		// Called only once both the house and the discount index are settled for either mode.
		showAndListen();
		return rootView;
	}

	@Override
	JSONObject houseJson() {
		return houseJson;
	}

	@Override
	String house(String key, String detailsKey) {
		// detailsKey is not used, because houseJson always has the picker's keys here; houseJson
		// is null while no house has been preset or picked.
		return houseJson.getString(key);
	}

	@Override
	void setPickedHouse(JSONObject house) {
		houseJson = house;
	}

	@Override
	int discountChoice() {
		return discountIndex;
	}

	@Override
	void setDiscountChoice(int index) {
		discountIndex = index;
	}

	@Override
	void totalChanged(double total) {
		((AddDingGou) getActivity()).totalAmount = total;
	}
}

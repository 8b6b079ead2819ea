/*
 * Shared logic of the house step: it inflates fragment_trans_add_house, shows the house fields,
 * and shows or hides the total-cut and discount-amount rows by the chosen discount way. A picked
 * house, a new discount way, or an edited cut or amount all go through priceChanged. priceChanged
 * recomputes the prices through transactionPrices and posts an EDITZHEKOU event. Subclasses must
 * call inflateHouseStep, then prefill, then showAndListen. They supply the house, the field lookup
 * and the discount index through the abstract methods, and receive each new total.
 */
package com.talvovio.aijiawang.xiaokong.buyerinfo;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.model.NameValuePair;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Base of the booking and contract house steps: the house, the discount way and amounts, and the
 * resulting transaction prices. Subclasses keep the house and the chosen way under the names their
 * screens read.
 */
public abstract class HouseStepFragment extends StepFragment {
	/**
	 * Picker id given to OptionsClickListener and returned to onOptionPicked. This class has only
	 * one picker, so the id is not checked.
	 */
	static final int PICK_DISCOUNT = 1;

	public View houseDetailsLayout;
	public List<NameValuePair> discountOptions;
	public TextView transactionUnitPriceText;
	/** The total cut, discount amount, discount remark and transaction total views. */
	TextView cutInput, amountInput, remarkInput, totalPriceText;
	/**
	 * Kept so showAndListen can find the discount-way row after the subclass has prefilled the
	 * form.
	 */
	View rootView;

	private TextView houseNoText, houseDecText, houseTypeText, houseAreaText, houseUnitPriceText, houseTotalPriceText;
	private TextView discountWayText;
	private View totalCutLayout, discountLayout;

	/** The house shown, or null. */
	abstract JSONObject houseJson();

	/** A house field by its ChoiceHouse key, or its key in the booking/contract details. */
	abstract String house(String key, String detailsKey);

	/** Takes the house picked in ChoiceHouse. */
	abstract void setPickedHouse(JSONObject house);

	/** Index of the chosen way in discountOptions. */
	abstract int discountChoice();

	abstract void setDiscountChoice(int index);

	/** The transaction total changed to {@code total}. */
	abstract void totalChanged(double total);

	/** Inflates the house step and finds its views. */
	View inflateHouseStep(LayoutInflater inflater, ViewGroup container) {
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
		// The three amount views are EditTexts held as TextView. showAndListen casts the two
		// amounts back to attach watchers, and subclasses cast the remark the same way.
		cutInput = (EditText) rootView.findViewById(R.id.dis_Total_Cut);
		amountInput = (EditText) rootView.findViewById(R.id.dis_Amount);
		remarkInput = (EditText) rootView.findViewById(R.id.discountRemark);
		transactionUnitPriceText = (TextView) rootView.findViewById(R.id.transactionUnitPrice);
		totalPriceText = (TextView) rootView.findViewById(R.id.transactiontPrice);
		// discountChoice must stay a valid index into this list, or showDiscountWay and
		// updatePrices throw.
		discountOptions = discountOptions();
		return rootView;
	}

	/** Shows the prefilled form, then listens to the amounts and the discount way picker. */
	void showAndListen() {
		showHouse();
		showDiscountWay();
		// Watchers go on after the prefill so that filling the form posts nothing.
		cutInput.addTextChangedListener(new InputWatcher(this, (EditText) cutInput));
		amountInput.addTextChangedListener(new InputWatcher(this, (EditText) amountInput));
		// The picker lists names in option order, so the index it returns maps straight back into
		// discountOptions.
		ArrayList<String> names = new ArrayList<>();
		for (NameValuePair option : discountOptions) {
			names.add(option.getName());
		}
		rootView.findViewById(R.id.discountWayLinear).setOnClickListener(new OptionsClickListener(this, PICK_DISCOUNT, names));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request or result, or missing data, leaves the current house unchanged.
		if (requestCode == 1 && resultCode == 1 && data != null) {
			// The picked house arrives as a JSON string under "houseinfo" and replaces the house;
			// then the prices are recomputed and the event is posted.
			setPickedHouse(JSON.parseObject(data.getExtras().getString("houseinfo")));
			showHouse();
			priceChanged();
		}
	}

	@Override
	void onOptionPicked(int picker, int index, String value) {
		// Only the index matters; the way's value is read from discountOptions.
		setDiscountChoice(index);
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
		// Without a house the details panel is hidden and no prices are computed.
		if (houseJson() == null) {
			houseDetailsLayout.setVisibility(View.GONE);
			return;
		}
		houseDetailsLayout.setVisibility(View.VISIBLE);
		// Each field is read by its picker key or its details key, depending on the subclass. Area
		// and prices get their unit suffixes appended.
		houseNoText.setText(house("houseNo", "houseNo"));
		houseDecText.setText(house("houseNumber", "houseDec"));
		houseTypeText.setText(house("type", "houseType"));
		houseAreaText.setText(house("area", "houseArea") + "㎡");
		houseUnitPriceText.setText(house("price", "houseUnitPrice") + "元");
		houseTotalPriceText.setText(house("totalPrice", "houseTotalPrice") + "元");
		updatePrices();
	}

	private void showDiscountWay() {
		String way = discountOptions.get(discountChoice()).getValue();
		discountWayText.setText(discountOptions.get(discountChoice()).getName());
		// The value is tested for each marker separately. A value containing both
		// "Total_Price_Cut" and "Discount" shows both rows; one containing neither shows none.
		totalCutLayout.setVisibility(way.contains("Total_Price_Cut") ? View.VISIBLE : View.GONE);
		discountLayout.setVisibility(way.contains("Discount") ? View.VISIBLE : View.GONE);
		updatePrices();
	}

	private void updatePrices() {
		// With no house, the transaction views and the reported total keep their previous values.
		if (houseJson() == null) {
			return;
		}
		// Passes the chosen way's value, the house total and area, and the raw cut and amount text
		// to transactionPrices. It returns the unit price and total as text, or null.
		String[] prices = transactionPrices(discountOptions.get(discountChoice()).getValue(), house("totalPrice", "houseTotalPrice"),
				house("area", "houseArea"), cutInput.getText().toString(), amountInput.getText().toString());
		// A null result leaves both price views unchanged and reports no total.
		if (prices != null) {
			transactionUnitPriceText.setText(prices[0]);
			totalPriceText.setText(prices[1]);
			// The total text must parse as a double, because the subclass receives it as a number.
			totalChanged(Double.parseDouble(prices[1]));
		}
	}
}

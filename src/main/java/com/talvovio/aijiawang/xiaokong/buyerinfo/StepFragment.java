/*
 * Shared helpers of the step fragments: date text, the list of discount ways and the price
 * arithmetic. OptionPickedListener and the input watchers call onOptionPicked and onInputChanged,
 * which do nothing unless a subclass overrides them. transactionPrices works in BigDecimal
 * straight from the field text, and blank or partly typed input falls back to defaults instead of
 * throwing.
 */
package com.talvovio.aijiawang.xiaokong.buyerinfo;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.talvovio.aijiawang.xiaokong.fragment.BaseFragment;

import com.talvovio.aijiawang.xiaokong.model.NameValuePair;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Base of the booking/contract step fragments: the date field being picked, and the hooks their
 * pickers and input watchers call back.
 */
public abstract class StepFragment extends BaseFragment {
	/** The date field the open date dialog writes into. */
	TextView dateView;

	/** An option was chosen in the picker opened for {@code picker}. */
	void onOptionPicked(int picker, int index, String value) {
	}

	/** The text of a watched input changed. */
	void onInputChanged(EditText input) {
	}

	/** Today as yyyy-MM-dd, the starting value of the date fields. */
	static String today() {
		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH counts from zero, hence the +1: the third month gives 2 + 1 = 3, printed
		// as 03.
		return String.format("%04d-%02d-%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
				cal.get(Calendar.DAY_OF_MONTH));
	}

	/** The first 10 characters (the date part) of a server date, or null. */
	static String datePart(String date) {
		// Null and any value shorter than 10 characters come back unchanged; a value with a time
		// suffix keeps only its first 10 characters.
		return date == null || date.length() < 10 ? date : date.substring(0, 10);
	}

	/** Shows the date part of a details date in {@code view}, when the details have one. */
	static void showDate(TextView view, JSONObject details, String key) {
		// An empty or missing value leaves whatever the view already shows.
		if (!TextUtils.isEmpty(details.getString(key))) {
			view.setText(datePart(details.getString(key)));
		}
	}

	/** The discount ways offered by the house steps: shown name and the value the server takes. */
	static List<NameValuePair> discountOptions() {
		// The order is part of the contract: the stored discount index points into this list, and
		// index 0 must stay None because discountIndexOf falls back to it.
		List<NameValuePair> list = new ArrayList<>();
		list.add(new NameValuePair("无", "None"));
		list.add(new NameValuePair("总价减+折扣", "Total_Price_Cut_And_Discount"));
		list.add(new NameValuePair("总价减", "Total_Price_Cut"));
		list.add(new NameValuePair("折扣", "Discount"));
		list.add(new NameValuePair("折扣+总价减", "Discount_And_Total_Price_Cut"));
		return list;
	}

	/** Index of a discount way value in discountOptions(), 0 (None) when unknown. */
	static int discountIndexOf(List<NameValuePair> options, String value) {
		for (int i = 0; i < options.size(); i++) {
			// Equality is tested on the option's value, so a null argument just never matches and
			// ends up as 0.
			if (options.get(i).getValue().equals(value)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Transaction total and unit price after the discount: the cut is in yuan off the total, the
	 * discount a percentage of it (98 = 98%), applied in the order the way names. An empty cut or
	 * discount counts as none. Returns {unit, total} with two decimals, or null without a price.
	 */
	static String[] transactionPrices(String way, String totalPrice, String area, String cut, String discount) {
		BigDecimal total;
		try {
			// A null or non-numeric price makes the constructor throw, and the whole result is
			// then null.
			total = new BigDecimal(totalPrice);
		} catch (Exception e) {
			return null;
		}
		BigDecimal cutValue = parse(cut, BigDecimal.ZERO);
		// Dividing by 100 always ends in a finite decimal, so no scale is needed: 98 gives 0.98,
		// and a blank discount gives 100, a rate of 1.
		BigDecimal rate = parse(discount, new BigDecimal(100)).divide(new BigDecimal(100));
		// way must not be null, since a switch on a null String throws; an unknown way falls to
		// default and keeps the full price.
		switch (way) {
			case "Total_Price_Cut_And_Discount":
				// Example: total 1000000, cut 20000 and discount 98 give (1000000 − 20000) × 0.98
				// = 960400, while the reversed way gives 1000000 × 0.98 − 20000 = 960000.
				total = total.subtract(cutValue).multiply(rate);
				break;
			case "Total_Price_Cut":
				total = total.subtract(cutValue);
				break;
			case "Discount":
				total = total.multiply(rate);
				break;
			case "Discount_And_Total_Price_Cut":
				total = total.multiply(rate).subtract(cutValue);
				break;
			default:
				break;
		}
		// The total is rounded before the unit price is worked out, so the unit price is based on
		// the rounded total.
		total = total.setScale(2, BigDecimal.ROUND_HALF_UP);
		BigDecimal areaValue = parse(area, BigDecimal.ZERO);
		// A zero or unparsable area gives an empty unit price instead of a division by zero;
		// 960400.00 over 120 gives 8003.33.
		String unit = areaValue.signum() == 0 ? "" : total.divide(areaValue, 2, BigDecimal.ROUND_HALF_UP).toPlainString();
		return new String[]{unit, total.toPlainString()};
	}

	private static BigDecimal parse(String text, BigDecimal empty) {
		try {
			// trim() on null throws inside the try, so null text acts like unparsable text and
			// returns the default.
			return new BigDecimal(text.trim());
		} catch (Exception e) {
			return empty;
		}
	}
}

/*
 * Fills the payment-plan screen of a PaymentPlanFragment from an HTTP response. onSuccess parses
 * the body into the fragment's planJson. It then picks which of the one-time, installment and
 * mortgage layouts to show from the "capitialType" entry of the fragment's args, and writes
 * amounts (suffixed with 元) and dates into the fragment's views. For the "定购金" type, the layout is
 * chosen instead by the response's paymentMethodStr. The mortgage branch also records loanWay in
 * args and appends status letters to payValue, and the method ends by hiding the apply and change
 * buttons when needed and calling bindClickListeners.
 */
package com.talvovio.aijiawang.xiaokong.payment.progress;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.adapter.InstallmentPlanAdapter;
import com.talvovio.aijiawang.xiaokong.money.NumberUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Writes straight into the fragment's fields and views, so the fragment's views must already be
 * bound when a response arrives; planJson, planArray, installmentAdapter and payValue on the
 * fragment are all replaced or extended here.
 */
class PaymentDetailHandler extends AsyncHttpResponseHandler {
	final PaymentPlanFragment activity;

	PaymentDetailHandler(PaymentPlanFragment arg) {
		activity = arg;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		System.out.println(new String(responseBody));
		// Shown before parsing, so the scroll view appears even when the body is not valid JSON.
		activity.scrollView.setVisibility(View.VISIBLE);
		// A parse failure leaves planJson null; each branch below then throws on it and the outer
		// catch ends the branch, so no layout is switched.
		try {
			activity.planJson = JSON.parseObject(new String(responseBody));
		} catch (Exception e) {
			activity.planJson = null;
		}
		// plan starts as an empty object so lookups on it give null when parsing failed; if the
		// response has no "plan" key, getJSONObject returns null and plan itself becomes null.
		JSONObject plan = new JSONObject();
		if (activity.planJson != null) {
			plan = activity.planJson.getJSONObject("plan");
		}
		// The plan type comes from the args bundle, not the response; a null value makes the
		// switch below throw, which the outer catch swallows.
		String method_name = activity.args.getString("capitialType");
		activity.payStyle.setText(activity.args.getString("capitialType"));
		if (activity.planJson != null && activity.planJson.getJSONObject("plan") != null) {
			// A missing planPaymentAmount shows as "null元", since string concatenation turns null
			// into "null".
			activity.oughtMoney.setText(activity.planJson.getJSONObject("plan")
					.getString("planPaymentAmount") + "元");
		}

		// Any exception in this switch ends the current branch silently: views set before the
		// failing step keep their new text and later ones keep their old text.
		try {
			switch (method_name) {
			case "一次性":
				activity.oneTimeLayout.setVisibility(View.VISIBLE);
				activity.installmentLayout.setVisibility(View.GONE);
				activity.anjieLayout.setVisibility(View.GONE);
				activity.oneTimePayed.setText(activity.planJson
						.getJSONObject("plan").getString("toAccountAmount")
						+ "元");
				// Dates are cut to their first 10 characters, e.g. "yyyy-MM-ddTHH:mm:ss" becomes
				// "yyyy-MM-dd"; a shorter string throws StringIndexOutOfBoundsException and ends
				// the branch.
				if (activity.planJson.getJSONObject("plan").getString(
						"actualToAccountDate") != null) {
					activity.oneTimePayDate.setText(activity.planJson
							.getJSONObject("plan")
							.getString("actualToAccountDate").substring(0, 10));
				} else {
					activity.oneTimePayDate.setText("无数据");
				}
				// planPaymentAmount and toAccountAmount go through doubleValue, NumberUtils.sub
				// and NumberUtils.normal; this inner catch keeps an unparsable amount from
				// skipping the due-date step, leaving the unpaid label unchanged.
				try {
					activity.oneTimeNoPay.setText(NumberUtils.normal(NumberUtils
							.sub(activity.doubleValue(plan
									.getString("planPaymentAmount")), activity.doubleValue(plan
									.getString("toAccountAmount"))))
							+ "元");
				} catch (Exception e) {

				}
				// Without a null check, a missing appointedToAccountDate throws to the outer
				// catch; as this is the branch's last step, nothing else is skipped.
				activity.oneTimeToPayDate.setText(plan.getString(
						"appointedToAccountDate").substring(0, 10));
				break;
			case "分期":
				activity.oneTimeLayout.setVisibility(View.GONE);
				activity.installmentLayout.setVisibility(View.VISIBLE);
				activity.anjieLayout.setVisibility(View.GONE);
				// planArray holds the installment rows for the adapter built below; a missing
				// array leaves it null.
				activity.planArray = activity.planJson.getJSONObject("plan")
						.getJSONArray("PaymentPlanInstallments");
				activity.installmentPayed.setText(activity.planJson
						.getJSONObject("plan").getString("toAccountAmount")
						+ "元");
				if (activity.planJson.getJSONObject("plan").getString(
						"actualToAccountDate") != null) {
					activity.installmentPayDate.setText(activity.planJson
							.getJSONObject("plan")
							.getString("actualToAccountDate").substring(0, 10));
				} else {
					activity.installmentPayDate.setText("无数据");
				}
				try {
					activity.installmentNoPay.setText(NumberUtils
							.normal(NumberUtils.sub(activity.doubleValue(plan
									.getString("planPaymentAmount")), activity.doubleValue(plan
									.getString("toAccountAmount")))) + "元");
				} catch (Exception e) {

				}
				// Here the due date is optional: when absent, the label keeps its previous text.
				if ((plan.getString("appointedToAccountDate") != null)) {
					activity.installmentToPayDate.setText(plan.getString(
							"appointedToAccountDate").substring(0, 10));
				}
				activity.installmentAdapter = new InstallmentPlanAdapter(
						activity.app, activity.planArray, 0);
				activity.installmentList
						.setAdapter(activity.installmentAdapter);
				// Runs after setAdapter so it operates on the newly attached adapter.
				PaymentPlanFragment.setListViewHeightBasedOnChildren(activity.installmentList);
				break;
			case "贷款":
				activity.oneTimeLayout.setVisibility(View.GONE);
				activity.installmentLayout.setVisibility(View.GONE);
				activity.anjieLayout.setVisibility(View.VISIBLE);
				activity.planArray = activity.planJson.getJSONObject("plan")
						.getJSONArray("PaymentPlanMortgages");
				// Only the first mortgage entry is read; an empty or missing PaymentPlanMortgages
				// array throws here, ending the branch before any loan views are filled.
				JSONObject mortgage = activity.planArray.getJSONObject(0);
				// Records loanWay in the fragment's shared args bundle, replacing any earlier
				// value.
				activity.args.putString("Mortgageway", mortgage.getString("loanWay"));
				try {
					// payValue gains one letter for each planned/paid pair for which
					// NumberUtils.compare returns something other than 1: G for the down payment,
					// C for the commercial loan, F for the fund loan. Letters are appended to
					// whatever payValue already holds, so a Group loan can add "GCF". Each check
					// has its own catch, so one unparsable amount does not stop the others.
					if (NumberUtils.compare(activity.doubleValue(mortgage
							.getString("downPaymentAmount")), activity.doubleValue(mortgage
							.getString("downPaymentToAccountAmount"))) != 1) {
						activity.payValue = activity.payValue + "G";
					}
				} catch (Exception e) {

				}
				// Commercial shows only loanLayout, Fund only fundLayout, and Group shows both;
				// any other non-null value changes neither, and a null loanWay throws to the outer
				// catch.
				switch (mortgage.getString("loanWay")) {
				case "Commercial":
					activity.loanLayout.setVisibility(View.VISIBLE);
					activity.fundLayout.setVisibility(View.GONE);
					try {
						if (NumberUtils.compare(activity.doubleValue(mortgage
								.getString("loanCommercialAmount")), activity.doubleValue(mortgage
								.getString("loanCommercialToAccountAmount"))) != 1) {
							activity.payValue = activity.payValue + "C";
						}
					} catch (Exception e) {

					}
					break;
				case "Fund":
					activity.loanLayout.setVisibility(View.GONE);
					activity.fundLayout.setVisibility(View.VISIBLE);
					try {
						if (NumberUtils.compare(activity.doubleValue(mortgage
								.getString("fundAmount")), activity.doubleValue(mortgage
								.getString("fundToAccountAmount"))) != 1) {
							activity.payValue = activity.payValue + "F";
						}
					} catch (Exception e) {

					}
					break;
				case "Group":
					activity.loanLayout.setVisibility(View.VISIBLE);
					activity.fundLayout.setVisibility(View.VISIBLE);
					try {
						if (NumberUtils.compare(activity.doubleValue(mortgage
								.getString("loanCommercialAmount")), activity.doubleValue(mortgage
								.getString("loanCommercialToAccountAmount"))) != 1) {
							activity.payValue = activity.payValue + "C";
						}
					} catch (Exception e) {

					}
					try {
						if (NumberUtils.compare(activity.doubleValue(mortgage
								.getString("fundAmount")), activity.doubleValue(mortgage
								.getString("fundToAccountAmount"))) != 1) {
							activity.payValue = activity.payValue + "F";
						}
					} catch (Exception e) {

					}
					System.out.println("$$$$$$$$$$$$$$$$$$$$$$value="
							+ activity.payValue);
					break;
				}
				activity.downPayed.setText(activity.planJson
						.getJSONObject("plan").getString("toAccountAmount")
						+ "元");
				if (activity.planJson.getJSONObject("plan").getString(
						"actualToAccountDate") != null) {
					activity.downPaymentDate.setText(activity.planJson
							.getJSONObject("plan")
							.getString("actualToAccountDate").substring(0, 10));
				} else {
					activity.downPaymentDate.setText("无数据");
				}
				try {
					// Unlike the other branches, the unpaid figure here goes through
					// NumberUtils.round with 2 rather than normal.
					activity.downNoPay.setText(NumberUtils.round(NumberUtils
							.sub(activity.doubleValue(plan
									.getString("planPaymentAmount")), activity.doubleValue(plan
									.getString("toAccountAmount"))), 2)
							+ "元");
				} catch (Exception e) {

				}
				// A missing downPaymentAmount shows "null元" here, whereas the 定购金 loan branch
				// substitutes "0.00元".
				activity.downPaymentMoney.setText(mortgage
						.getString("downPaymentAmount") + "元");
				if ((mortgage.getString("appointedDownPaymentDate") != null)) {
					activity.downPayDate.setText(mortgage.getString(
							"appointedDownPaymentDate").substring(0, 10));
				} else {
					activity.downPayDate.setText("无数据");
				}
				// Absent loan or fund amounts fall back to "0.00元" and absent dates to "无数据", so
				// every mortgage field gets a value even when only one loan source applies.
				if ((mortgage.getString("loanCommercialAmount") != null)) {
					activity.commercialMoney.setText(mortgage
							.getString("loanCommercialAmount") + "元");
				} else {
					activity.commercialMoney.setText("0.00元");
				}
				if ((mortgage.getString("appointedLoanToAccountDate") != null)) {
					activity.commercialPayDate.setText(mortgage.getString(
							"appointedLoanToAccountDate").substring(0, 10));
				} else {
					activity.commercialPayDate.setText("无数据");
				}
				if ((mortgage.getString("fundAmount") != null)) {
					activity.fundMoney.setText(mortgage.getString("fundAmount")
							+ "元");
				} else {
					activity.fundMoney.setText("0.00元");
				}
				if ((mortgage.getString("appointedFundToAccountDate") != null)) {
					activity.fundPayDate.setText(mortgage.getString(
							"appointedFundToAccountDate").substring(0, 10));
				} else {
					activity.fundPayDate.setText("无数据");
				}
				break;
			case "定购金":
				// For this type the label shows the response's paymentMethodStr, replacing the
				// capitialType text set earlier, and the same string selects the layout below; the
				// history view is hidden only here.
				activity.payStyle.setText(activity.planJson
						.getString("paymentMethodStr"));
				activity.historyPlan.setVisibility(View.GONE);
				// The inner cases mirror the top-level ones, except that the loan case appends no
				// payValue letters and only layout visibility depends on loanWay.
				switch (activity.planJson.getString("paymentMethodStr")) {
				case "一次性":
					activity.oneTimeLayout.setVisibility(View.VISIBLE);
					activity.installmentLayout.setVisibility(View.GONE);
					activity.anjieLayout.setVisibility(View.GONE);
					activity.oneTimePayed.setText(activity.planJson
							.getJSONObject("plan").getString("toAccountAmount")
							+ "元");
					if (activity.planJson.getJSONObject("plan").getString(
							"actualToAccountDate") != null) {
						activity.oneTimePayDate.setText(activity.planJson
								.getJSONObject("plan")
								.getString("actualToAccountDate")
								.substring(0, 10));
					} else {
						activity.oneTimePayDate.setText("无数据");
					}
					try {
						activity.oneTimeNoPay.setText(NumberUtils
								.normal(NumberUtils.sub(activity.doubleValue(plan
										.getString("planPaymentAmount")), activity.doubleValue(plan
										.getString("toAccountAmount")))) + "元");
					} catch (Exception e) {

					}
					activity.oneTimeToPayDate.setText(plan.getString(
							"appointedToAccountDate").substring(0, 10));
					break;
				case "分期":
					activity.oneTimeLayout.setVisibility(View.GONE);
					activity.installmentLayout.setVisibility(View.VISIBLE);
					activity.anjieLayout.setVisibility(View.GONE);
					activity.planArray = activity.planJson
							.getJSONObject("plan").getJSONArray(
									"PaymentPlanInstallments");
					activity.installmentPayed.setText(activity.planJson
							.getJSONObject("plan").getString("toAccountAmount")
							+ "元");
					if (activity.planJson.getJSONObject("plan").getString(
							"actualToAccountDate") != null) {
						activity.installmentPayDate.setText(activity.planJson
								.getJSONObject("plan")
								.getString("actualToAccountDate")
								.substring(0, 10));
					} else {
						activity.installmentPayDate.setText("无数据");
					}
					try {
						activity.installmentNoPay.setText(NumberUtils.normal(NumberUtils
								.sub(activity.doubleValue(plan
										.getString("planPaymentAmount")), activity.doubleValue(plan
										.getString("toAccountAmount")))) + "元");
					} catch (Exception e) {

					}
					// Same null check as the top-level installment branch.
					if ((plan.getString("appointedToAccountDate") != null)) {
						activity.installmentToPayDate.setText(plan.getString(
								"appointedToAccountDate").substring(0, 10));
					}
					activity.installmentAdapter = new InstallmentPlanAdapter(
							activity.app, activity.planArray, 0);
					activity.installmentList
							.setAdapter(activity.installmentAdapter);
					PaymentPlanFragment.setListViewHeightBasedOnChildren(activity.installmentList);
					break;
				case "贷款":
					activity.oneTimeLayout.setVisibility(View.GONE);
					activity.installmentLayout.setVisibility(View.GONE);
					activity.anjieLayout.setVisibility(View.VISIBLE);
					activity.planArray = activity.planJson
							.getJSONObject("plan").getJSONArray(
									"PaymentPlanMortgages");
					mortgage = activity.planArray.getJSONObject(0);
					activity.args.putString("Mortgageway", mortgage
							.getString("loanWay"));
					switch (mortgage.getString("loanWay")) {
					case "Commercial":
						activity.loanLayout.setVisibility(View.VISIBLE);
						activity.fundLayout.setVisibility(View.GONE);
						break;
					case "Fund":
						activity.loanLayout.setVisibility(View.GONE);
						activity.fundLayout.setVisibility(View.VISIBLE);
						break;
					case "Group":
						activity.loanLayout.setVisibility(View.VISIBLE);
						activity.fundLayout.setVisibility(View.VISIBLE);
						break;
					}
					activity.downPayed.setText(activity.planJson
							.getJSONObject("plan").getString("toAccountAmount")
							+ "元");
					if (activity.planJson.getJSONObject("plan").getString(
							"actualToAccountDate") != null) {
						activity.downPaymentDate.setText(activity.planJson
								.getJSONObject("plan")
								.getString("actualToAccountDate")
								.substring(0, 10));
					} else {
						activity.downPaymentDate.setText("无数据");
					}
					try {
						activity.downNoPay.setText(NumberUtils.round(NumberUtils
								.sub(activity.doubleValue(plan
										.getString("planPaymentAmount")), activity.doubleValue(plan
										.getString("toAccountAmount"))), 2)
								+ "元");
					} catch (Exception e) {

					}
					if ((mortgage.getString("downPaymentAmount") != null)) {
						activity.downPaymentMoney.setText(mortgage
								.getString("downPaymentAmount") + "元");
					} else {
						activity.downPaymentMoney.setText("0.00元");
					}
					if ((mortgage.getString("appointedDownPaymentDate") != null)) {
						activity.downPayDate.setText(mortgage.getString(
								"appointedDownPaymentDate").substring(0, 10));
					} else {
						activity.downPayDate.setText("无数据");
					}
					if ((mortgage.getString("loanCommercialAmount") != null)) {
						activity.commercialMoney.setText(mortgage
								.getString("loanCommercialAmount") + "元");
					} else {
						activity.commercialMoney.setText("0.00元");
					}
					if ((mortgage.getString("appointedLoanToAccountDate") != null)) {
						activity.commercialPayDate.setText(mortgage.getString(
								"appointedLoanToAccountDate").substring(0, 10));
					} else {
						activity.commercialPayDate.setText("无数据");
					}
					if ((mortgage.getString("fundAmount") != null)) {
						activity.fundMoney.setText(mortgage
								.getString("fundAmount") + "元");
					} else {
						activity.fundMoney.setText("0.00元");
					}
					if ((mortgage.getString("appointedFundToAccountDate") != null)) {
						activity.fundPayDate.setText(mortgage.getString(
								"appointedFundToAccountDate").substring(0, 10));
					} else {
						activity.fundPayDate.setText("无数据");
					}
					break;
				}
				break;
			}
		} catch (Exception e) {

		}
		try {
			// Buttons are hidden for the 定购金 type or when planStatus is not "Processing"; the ||
			// short-circuits, so planStatus is not read for 定购金. If planJson or planStatus is null
			// the check throws and the buttons keep their current visibility.
			if (activity.args.getString("capitialType").equals("定购金")
					|| (!activity.planJson.getString("planStatus").equals(
							"Processing"))) {
				activity.applyButton.setVisibility(View.GONE);
				activity.changeButton.setVisibility(View.GONE);
			}
		} catch (Exception e) {

		}
		// Listeners are bound last, after the views and payValue have been updated.
		activity.bindClickListeners();
	}

	/**
	 * Failures are ignored: nothing is shown to the user and planJson keeps its earlier value.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
	}
}

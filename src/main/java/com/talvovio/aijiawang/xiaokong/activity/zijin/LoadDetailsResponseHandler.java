/*
 * Fills YanQiFuKuanActivity's detail views from the plan-detail reply, picking a view group by the
 * capitialType extra. The parsed reply is kept in detailJson, and most figures come from its
 * nested dttail object. For 贷款 it also sets activity.count from loanWay and hides rows named in
 * the value extra, and DelaySubmitClickListener later reads count to decide which parts to send.
 * Any exception while filling the views is caught, shows a data error and hides cancelLayout; a
 * network failure hides all three layouts.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.money.NumberUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 订单详情数据加载监听器
 *
 */
class LoadDetailsResponseHandler extends AsyncHttpResponseHandler {
	/**
	 * Page being filled; this handler writes its views and its detailJson, count and lastDate
	 * fields.
	 */
	final YanQiFuKuanActivity activity;

	LoadDetailsResponseHandler(YanQiFuKuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// The loading placeholder is swapped for the content before parsing, so it is hidden even
		// if parsing fails.
		activity.loadLayout.setVisibility(View.GONE);
		activity.scrollView.setVisibility(View.VISIBLE);
		activity.cancelLayout.setVisibility(View.VISIBLE);
		System.out.println(new String(responseBody));
		try {
			activity.detailJson = JSON.parseObject(new String(responseBody));
			JSONObject dttail = activity.detailJson.getJSONObject("dttail");
			// A null capitialType makes this string switch throw, which the catch below reports as
			// a data error.
			switch (activity.extras.getString("capitialType")) {
			case "一次性":
				activity.yicixingPaid.setText(activity.detailJson
						.getString("toAccountAmount") + "元");
				activity.yicixingNoPay.setText(activity.detailJson
						.getString("unToAccountAmount") + "元");
				activity.yicixingToPay.setText(dttail
						.getString("planPaymentAmount") + "元");
				// substring(0, 10) keeps the first ten characters of the date; a null or shorter
				// value throws and lands in the catch.
				activity.yicixingDelayDate.setText(dttail
						.getString("appointedToAccountDate").substring(0, 10));
				break;
			case "定购金":
				activity.yicixingPaid.setText(activity.detailJson
						.getString("toAccountAmount") + "元");
				activity.yicixingNoPay.setText(activity.detailJson
						.getString("unToAccountAmount") + "元");
				activity.yicixingToPay.setText(dttail
						.getString("planPaymentAmount") + "元");
				// Unlike 一次性, 定购金 accepts a null appointed date and shows 无数据 instead.
				if (dttail.getString("appointedToAccountDate") != null) {
					activity.yicixingDelayDate.setText(dttail
							.getString("appointedToAccountDate").substring(0,
									10));
				} else {
					activity.yicixingDelayDate.setText("无数据");
				}
				break;
			case "分期":
				activity.fenqiPaid.setText(activity.detailJson
						.getString("toAccountAmount") + "元");
				if (activity.detailJson.getString("unToAccountAmount") != null) {
					activity.fenqiToPay.setText(activity.detailJson
							.getString("unToAccountAmount") + "元");
				} else {
					activity.fenqiToPay.setText("无数据");
				}
				if (dttail.getString("number") != null) {
					activity.fenqiNumber.setText(dttail.getString("number")
							+ "期");
				} else {
					activity.fenqiNumber.setText("无数据");
				}
				activity.fenqiOughtToPay.setText(dttail
						.getString("paymentAmount") + "元");
				if (dttail.getString("paymentDate") != null) {
					activity.fenqiToPayDate.setText(dttail.getString(
							"paymentDate").substring(0, 10));
				} else {
					activity.fenqiToPayDate.setText("无数据");
				}
				break;
			case "贷款":
				activity.anjiePaid.setText(activity.detailJson
						.getString("toAccountAmount") + "元");
				activity.anjieToPay.setText(activity.detailJson
						.getString("unToAccountAmount") + "元");
				// The down payment block is filled only when downPaymentAmount is non-empty;
				// otherwise its views keep their previous text.
				if (!TextUtils.isEmpty(dttail.getString("downPaymentAmount"))) {
					activity.downPaymentMoney.setText(dttail
							.getString("downPaymentAmount") + "元");
					if (!TextUtils.isEmpty(dttail
							.getString("downPaymentToAccountAmount"))) {
						activity.downPaymentDzMoney
								.setText(dttail
										.getString("downPaymentToAccountAmount")
										+ "元");
						// The amounts are subtracted as decimals, so 1000.50 minus 200.25 shows
						// as 800.25元.
						activity.downPaymentWdzMoney
								.setText(NumberUtils.normal(NumberUtils.sub(dttail.getDoubleValue("downPaymentAmount"), dttail.getDoubleValue("downPaymentToAccountAmount")))
										+ "元");
					} else {
						// With nothing paid in, the paid figure shows 0.00元 and the unpaid figure
						// shows the raw downPaymentAmount string.
						activity.downPaymentDzMoney.setText("0.00元");
						activity.downPaymentWdzMoney.setText(dttail
								.getString("downPaymentAmount"));
					}
					if (!TextUtils.isEmpty(dttail.getString("downPaymentDate"))) {
						activity.downPaymentFkDate.setText(dttail.getString(
								"downPaymentDate").substring(0, 10));
					} else {
						activity.downPaymentFkDate.setText("无数据");
					}
					if (!TextUtils.isEmpty(dttail
							.getString("appointedDownPaymentDate"))) {
						activity.downPaymentYfDate.setText(dttail.getString(
								"appointedDownPaymentDate").substring(0, 10));
					} else {
						activity.downPaymentYfDate.setText("无数据");
					}
				}
				// count records which loan parts exist: 1 for Commercial, 2 for Fund, 0 for Group;
				// another loanWay leaves count unchanged, and a null loanWay throws into the
				// catch.
				switch (dttail.getString("loanWay")) {
				case "Commercial":
					activity.shangdaiLayout.setVisibility(View.VISIBLE);
					activity.gongjijinLayout.setVisibility(View.GONE);
					activity.count = 1;
					break;
				case "Fund":
					activity.shangdaiLayout.setVisibility(View.GONE);
					activity.gongjijinLayout.setVisibility(View.VISIBLE);
					activity.count = 2;
					break;
				case "Group":
					activity.shangdaiLayout.setVisibility(View.VISIBLE);
					activity.gongjijinLayout.setVisibility(View.VISIBLE);
					activity.count = 0;
					break;
				default:
					break;
				}
				// The value extra is scanned for letters: G hides anjie1Layout, C hides
				// anjie2Layout and F hides anjie3Layout, so a value containing C and F hides the
				// last two rows.
				activity.lastDate = activity.extras.getString("value");
				if (activity.lastDate.contains("G")) {
					activity.anjie1Layout.setVisibility(View.GONE);
				}
				if (activity.lastDate.contains("C")) {
					activity.anjie2Layout.setVisibility(View.GONE);
				}
				if (activity.lastDate.contains("F")) {
					activity.anjie3Layout.setVisibility(View.GONE);
				}
				// The commercial loan block follows the down payment pattern: full amount, paid
				// amount, remainder, then actual and appointed dates, each date falling back to
				// 无数据.
				if (!TextUtils.isEmpty(dttail.getString("loanCommercialAmount"))) {
					activity.commercialYdzAmount.setText(dttail
							.getString("loanCommercialAmount") + "元");
					if (!TextUtils.isEmpty(dttail
							.getString("loanCommercialToAccountAmount"))) {
						activity.comDzMoney.setText(dttail
								.getString("loanCommercialToAccountAmount")
								+ "元");
						// The same decimal subtraction applies: the unpaid amount is the loan minus
						// the amount paid in.
						activity.commercialWdzMoney
								.setText(NumberUtils.normal(NumberUtils.sub(dttail.getDoubleValue("loanCommercialAmount"), dttail.getDoubleValue("loanCommercialToAccountAmount")))
										+ "元");
					} else {
						activity.comDzMoney.setText("0.00元");
						activity.commercialWdzMoney.setText(dttail
								.getString("loanCommercialAmount"));
					}
					if (!TextUtils.isEmpty(dttail
							.getString("actualLoanToAccountDate"))) {
						activity.commercialPayDate.setText(dttail.getString(
								"actualLoanToAccountDate").substring(0, 10));
					} else {
						activity.commercialPayDate.setText("无数据");
					}
					if (!TextUtils.isEmpty(dttail
							.getString("appointedLoanToAccountDate"))) {
						activity.commercialYfDate.setText(dttail.getString(
								"appointedLoanToAccountDate").substring(0, 10));
					} else {
						activity.commercialYfDate.setText("无数据");
					}
				}
				// The fund block repeats that pattern for fundAmount and its paid amount and
				// dates.
				if (!TextUtils.isEmpty(dttail.getString("fundAmount"))) {
					activity.fundYdzAmount.setText(dttail
							.getString("fundAmount") + "元");
					if (!TextUtils.isEmpty(dttail
							.getString("fundToAccountAmount"))) {
						activity.fundDzMoney.setText(dttail
								.getString("fundToAccountAmount") + "元");
						// The same decimal subtraction applies: the unpaid amount is the fund minus
						// the amount paid in.
						activity.fundWdzMoney.setText(NumberUtils.normal(NumberUtils.sub(dttail.getDoubleValue("fundAmount"), dttail.getDoubleValue("fundToAccountAmount")))
								+ "元");
					} else {
						activity.fundDzMoney.setText("0.00元");
						activity.fundWdzMoney.setText(dttail
								.getString("fundAmount") + "元");
					}
					if (!TextUtils.isEmpty(dttail
							.getString("actualFundToAccountDate"))) {
						activity.fundPayDate.setText(dttail.getString(
								"actualFundToAccountDate").substring(0, 10));
					} else {
						activity.fundPayDate.setText("无数据");
					}
					if (!TextUtils.isEmpty(dttail
							.getString("appointedFundToAccountDate"))) {
						activity.fundYfDate.setText(dttail.getString(
								"appointedFundToAccountDate").substring(0, 10));
					} else {
						activity.fundYfDate.setText("无数据");
					}
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// Any parse or missing-field error ends here, and views filled before the failure keep
			// their new text.
			activity.toast("数据错误，请与客服联系");
			activity.cancelLayout.setVisibility(View.GONE);
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// All three layouts are hidden, so none of the detail page stays visible after a network
		// error.
		activity.toast("网络错误");
		activity.cancelLayout.setVisibility(View.GONE);
		activity.loadLayout.setVisibility(View.GONE);
		activity.scrollView.setVisibility(View.GONE);
	}
}

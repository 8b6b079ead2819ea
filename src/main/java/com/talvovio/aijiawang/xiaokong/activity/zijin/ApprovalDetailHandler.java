/*
 * Handles the approval detail response for ApprovalDelayPayActivity. It parses the body into
 * activity.detailJson, then either toasts the server's msg or reveals the page and fills it. The
 * status string decides which of the operate, result, remark and approval sections show, and the
 * buyers array fills up to three buyer rows. capitalTypeStr selects the one-time, installment or
 * loan section, and the loan section is split further by loanWay. All filling runs in one try
 * block with an empty catch, so the first missing field stops the rest, while click listeners are
 * still bound afterwards.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.money.NumberUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ApprovalDetailHandler extends AsyncHttpResponseHandler {

	final ApprovalDelayPayActivity activity;

	ApprovalDetailHandler(ApprovalDelayPayActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs with the whole body as bytes, which new String decodes with the platform default
	 * charset.
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		System.out.println(new String(response));
		// Every later read in this method goes through this field, so it is set before the msg
		// check.
		activity.detailJson = JSON.parseObject(new String(response));

		// Only the presence of the msg key is tested, whatever its value; such a body is treated
		// as an error and none of the page sections are made visible.
		if (!activity.detailJson.containsKey("msg")) {
			activity.scrollView.setVisibility(View.VISIBLE);
			activity.operateLayout.setVisibility(View.VISIBLE);
			activity.loadLayout.setVisibility(View.GONE);

			// 状态
			try {
				// An application request whose status is 审核中 gets a read-only view: the operate
				// and remark controls hide and only the approval section shows the status. A
				// missing requestType extra or statusStr throws here and skips all filling below.
				if (activity.intentExtras.getString("requestType").equals("application")
						&& activity.detailJson.getString("statusStr").equals("审核中")) {
					activity.operateLayout.setVisibility(View.GONE);
					activity.remarkInput.setVisibility(View.GONE);
					activity.resultLayout.setVisibility(View.GONE);
					activity.remarkLayout.setVisibility(View.GONE);
					activity.approvalLayout.setVisibility(View.VISIBLE);
					activity.resultShow.setText(activity.detailJson.getString("statusStr"));
				} else {
					// Finished statuses show the result and the approver's remark in place of the
					// input; the remark text keeps its previous value when approveRemark is null.
					if (activity.detailJson.getString("statusStr").equals("已通过")
							|| activity.detailJson.getString("statusStr").equals("未通过")) {
						activity.operateLayout.setVisibility(View.GONE);
						activity.resultLayout.setVisibility(View.VISIBLE);
						activity.resultText.setText(activity.detailJson.getString("statusStr"));
						activity.remarkInput.setVisibility(View.GONE);
						activity.remarkText.setVisibility(View.VISIBLE);
						if (activity.detailJson.getJSONObject("application").getString("approveRemark") != null) {
							activity.remarkText.setText(
									activity.detailJson.getJSONObject("application").getString("approveRemark"));
						}
					} else {
						// 审核中 outside the application branch shows the operate layout and the
						// remark input and hides the result; any other status keeps the
						// visibilities set above.
						if (activity.detailJson.getString("statusStr").equals("审核中")) {
							activity.operateLayout.setVisibility(View.VISIBLE);
							activity.resultLayout.setVisibility(View.GONE);
							activity.remarkInput.setVisibility(View.VISIBLE);
							activity.remarkText.setVisibility(View.GONE);
						}
					}
				}
				// Name and call are joined with no separator, and amounts get 元 appended to the
				// raw server string with no number formatting.
				activity.channel.setText(activity.detailJson.getString("capitalTypeStr"));
				activity.customer.setText(
						activity.detailJson.getString("name") + activity.detailJson.getString("call"));
				activity.tel1.setText(activity.detailJson.getString("phoneNo1"));
				activity.fanghao.setText(activity.detailJson.getString("houseDec"));
				activity.totalMoney.setText(activity.detailJson.getString("houseTotalPrice") + "元");
				activity.youhui.setText(activity.detailJson.getString("discountAmount") + "元");
				activity.qianyuePrice.setText(activity.detailJson.getString("transactiontPrice") + "元");
				activity.payed.setText(activity.detailJson.getString("toAccountAmount") + "元");
				activity.toPay.setText(activity.detailJson.getString("unToAccountAmount") + "元");
				// A missing application object throws here and ends the fill before the buyer and
				// payment sections.
				activity.applyRemark
						.setText(activity.detailJson.getJSONObject("application").getString("remark"));

				// 买家信息
				JSONArray jsonArray = activity.detailJson.getJSONArray("buyers");
				// A missing "buyers" array skips the buyer rows and leaves them as they were.
				if (jsonArray != null) {
					// This placeholder is replaced in every non-empty case before it is read.
					JSONObject buyerJson = new JSONObject();
					// Only sizes 0 to 3 match, so a larger array leaves every buyer row untouched.
					// The first buyer goes to buyer1/tel2, the second to buyer2/tel3 and the third
					// to buyer3/tel4.
					switch (jsonArray.size()) {

					case 0:
						activity.b1Layout.setVisibility(View.GONE);
						activity.b2Layout.setVisibility(View.GONE);
						activity.b3Layout.setVisibility(View.GONE);
						break;

					// b1Layout is not made visible here and keeps its current visibility; a null
					// tel shows 无.
					case 1:
						buyerJson = jsonArray.getJSONObject(0);
						activity.b2Layout.setVisibility(View.GONE);
						activity.b3Layout.setVisibility(View.GONE);
						activity.buyer1.setText(buyerJson.getString("name") + buyerJson.getString("call"));
						if (buyerJson.getString("tel") != null) {
							activity.tel2.setText(buyerJson.getString("tel"));
						} else {
							activity.tel2.setText("无");
						}
						break;
					// With two buyers the third row hides, and each tel falls back to 无 when null.
					case 2:
						buyerJson = jsonArray.getJSONObject(0);
						activity.buyer1.setText(buyerJson.getString("name") + buyerJson.getString("call"));
						if (buyerJson.getString("tel") != null) {
							activity.tel2.setText(buyerJson.getString("tel"));
						} else {
							activity.tel2.setText("无");
						}

						buyerJson = jsonArray.getJSONObject(1);
						activity.buyer2.setText(buyerJson.getString("name") + buyerJson.getString("call"));
						if (buyerJson.getString("tel") != null) {
							activity.tel3.setText(buyerJson.getString("tel"));
						} else {
							activity.tel3.setText("无");
						}

						activity.b3Layout.setVisibility(View.GONE);

						break;
					// Unlike sizes 1 and 2, tel values are written without the 无 fallback, and b2
					// and b3 are explicitly made visible.
					case 3:
						buyerJson = jsonArray.getJSONObject(0);
						activity.buyer1.setText(buyerJson.getString("name") + buyerJson.getString("call"));
						activity.tel2.setText(buyerJson.getString("tel"));

						buyerJson = jsonArray.getJSONObject(1);
						activity.buyer2.setText(buyerJson.getString("name") + buyerJson.getString("call"));
						activity.tel3.setText(buyerJson.getString("tel"));

						buyerJson = jsonArray.getJSONObject(2);
						activity.buyer3.setText(buyerJson.getString("name") + buyerJson.getString("call"));
						activity.tel4.setText(buyerJson.getString("tel"));

						activity.b2Layout.setVisibility(View.VISIBLE);
						activity.b3Layout.setVisibility(View.VISIBLE);
						break;
					}
				}

				// A null capitalTypeStr throws from the string switch and ends the fill; a value
				// matching no case leaves all three payment sections as they were.
				switch (activity.detailJson.getString("capitalTypeStr")) {
				// 定购金 and 一次性 both use the one-time section and fill the same fields.
				case "定购金":
					activity.yqYicixingLayout.setVisibility(View.VISIBLE);
					activity.yqFenqiLayout.setVisibility(View.GONE);
					activity.yqAnjieLayout.setVisibility(View.GONE);
					activity.yicixingPayed.setText(activity.detailJson.getString("toAccountAmount") + "元");
					activity.yicixingNoPay.setText(activity.detailJson.getString("unToAccountAmount") + "元");
					activity.yicixingToPay.setText(activity.detailJson.getString("transactiontPrice") + "元");
					// Only the first ten characters are shown; a null or shorter value throws and
					// stops the fill here.
					activity.yicixingDelayDate.setText(
							activity.detailJson.getJSONObject("application").getString("oncePaidNextToAccountDate")
									.substring(0, 10));
					break;
				case "一次性":
					activity.yqYicixingLayout.setVisibility(View.VISIBLE);
					activity.yqFenqiLayout.setVisibility(View.GONE);
					activity.yqAnjieLayout.setVisibility(View.GONE);
					activity.yicixingPayed.setText(activity.detailJson.getString("toAccountAmount") + "元");
					activity.yicixingNoPay.setText(activity.detailJson.getString("unToAccountAmount") + "元");
					activity.yicixingToPay.setText(activity.detailJson.getString("transactiontPrice") + "元");
					activity.yicixingDelayDate.setText(
							activity.detailJson.getJSONObject("application").getString("oncePaidNextToAccountDate")
									.substring(0, 10));
					break;
				// The installment figures come from the installment object, while the next due
				// date comes from application.
				case "分期":
					activity.yqYicixingLayout.setVisibility(View.GONE);
					activity.yqFenqiLayout.setVisibility(View.VISIBLE);
					activity.yqAnjieLayout.setVisibility(View.GONE);
					activity.fenqiPayed.setText(
							activity.detailJson.getJSONObject("installment").getString("toAccountAmount") + "元");
					// The difference keeps any decimals: "1000.50" minus "200.75"
					// shows 799.75元.
					activity.fenqiToPay
							.setText(NumberUtils.normal(NumberUtils.sub(activity.detailJson.getJSONObject("installment").getDoubleValue("paymentAmount"), activity.detailJson.getJSONObject("installment").getDoubleValue("toAccountAmount"))) + "元");
					// The count gets the 期 suffix, and the amount due below is paymentAmount
					// exactly as sent.
					activity.fenqiNumber
							.setText(activity.detailJson.getJSONObject("installment").getString("number") + "期");
					activity.fenqiOughtToPay
							.setText(activity.detailJson.getJSONObject("installment").getString("paymentAmount")
									+ "元");
					activity.fenqiDateed.setText(
							activity.detailJson.getJSONObject("application").getString("installmentNextToAccountDate")
									.substring(0, 10));
					break;
				case "贷款":
					activity.yqYicixingLayout.setVisibility(View.GONE);
					activity.yqFenqiLayout.setVisibility(View.GONE);
					activity.yqAnjieLayout.setVisibility(View.VISIBLE);
					// All three anjie rows are hidden, and none is shown again in this method.
					activity.anjie1Layout.setVisibility(View.GONE);
					activity.anjie2Layout.setVisibility(View.GONE);
					activity.anjie3Layout.setVisibility(View.GONE);

					// Only the first mortgage plan entry is read; a missing or empty
					// paymentPlanMortgage throws and skips the rest of the loan section.
					JSONObject sixiangJson = activity.detailJson.getJSONArray("paymentPlanMortgage").getJSONObject(0);
					JSONObject applicationJson = activity.detailJson.getJSONObject("application");

					// 首付款
					activity.downPaymentMoney
							.setText(sixiangJson.getString("downPaymentAmount") + "元");
					activity.downPaymentDzMoney.setText(
							sixiangJson.getString("downPaymentToAccountAmount") + "元");
					// Decimal difference, so a due amount of 300000.50 with 100000.00 received
					// shows 200000.5元.
					activity.downPaymentWdzMoney
							.setText(NumberUtils.normal(NumberUtils.sub(sixiangJson.getDoubleValue("downPaymentAmount"), sixiangJson.getDoubleValue("downPaymentToAccountAmount"))) + "元");
					// A paid date falls back to 无数据 when absent. A next-due date turns red only
					// when present; otherwise it shows 无数据 and the colour is left unchanged.
					if (applicationJson.getString("downPaymentToAccountDate") != null) {
						activity.downPaymentFkDate.setText(
								applicationJson.getString("downPaymentToAccountDate").substring(0, 10));
					} else {
						activity.downPaymentFkDate.setText("无数据");
					}
					if (applicationJson.getString("downPaymentNextToAccountDate") != null) {
						activity.downPaymentYfDate.setText(
								applicationJson.getString("downPaymentNextToAccountDate").substring(0, 10));
						activity.downPaymentYfDate
								.setTextColor(activity.getResources().getColor(R.color.red));
					} else {
						activity.downPaymentYfDate.setText("无数据");
					}

					// Group fills both the commercial and fund blocks, Fund hides shangdaiLayout
					// and fills only the fund block, and Commercial hides gongjijinLayout. A null
					// loanWay throws, and any other value leaves both blocks as they were.
					switch (sixiangJson.getString("loanWay")) {
					case "Group":
						activity.commercialYdzAmount
								.setText(sixiangJson.getString("loanCommercialAmount") + "元");
						// With no received amount, the received field shows 0.00元 and the
						// outstanding field the full amount; for example, loanCommercialAmount
						// 500000 gives 0.00元 and 500000元.
						if (sixiangJson.getString("loanCommercialToAccountAmount") != null) {
							activity.comDzMoney.setText(
									sixiangJson.getString("loanCommercialToAccountAmount") + "元");
							activity.commercialWdzMoney
									.setText(NumberUtils.normal(NumberUtils.sub(sixiangJson.getDoubleValue("loanCommercialAmount"), sixiangJson.getDoubleValue("loanCommercialToAccountAmount"))) + "元");
						} else {
							// The outstanding text here is the raw string, so it keeps the
							// server's formatting, unlike the computed difference above.
							activity.comDzMoney.setText("0.00元");
							activity.commercialWdzMoney.setText(sixiangJson.getString("loanCommercialAmount") + "元");
						}
						if (applicationJson.getString("loanCommercialToAccountDate") != null) {
							activity.commercialPayDate.setText(
									applicationJson.getString("loanCommercialToAccountDate").substring(0, 10));
						} else {
							activity.commercialPayDate.setText("无数据");
						}
						if (applicationJson.getString("loanCommercialNextToAccountDate") != null) {
							activity.commercialYfDate.setText(applicationJson
									.getString("loanCommercialNextToAccountDate").substring(0, 10));
							activity.commercialYfDate
									.setTextColor(activity.getResources().getColor(R.color.red));
						} else {
							activity.commercialYfDate.setText("无数据");
						}
						// The fund fields get the same received/outstanding and date handling as
						// the commercial block.
						activity.fundYdzAmount
								.setText(sixiangJson.getString("fundAmount") + "元");
						if (sixiangJson.getString("fundToAccountAmount") != null) {
							activity.fundDzMoney.setText(
									sixiangJson.getString("fundToAccountAmount") + "元");
							activity.fundWdzMoney
									.setText(NumberUtils.normal(NumberUtils.sub(sixiangJson.getDoubleValue("fundAmount"), sixiangJson.getDoubleValue("fundToAccountAmount"))) + "元");
						} else {
							activity.fundDzMoney.setText("0.00元");
							activity.fundWdzMoney.setText(sixiangJson.getString("fundAmount") + "元");
						}
						if (applicationJson.getString("fundToAccountDate") != null) {
							activity.fundPayDate
									.setText(applicationJson.getString("fundToAccountDate").substring(0, 10));
						} else {
							activity.fundPayDate.setText("无数据");
						}
						if (applicationJson.getString("fundNextToAccountDate") != null) {
							activity.fundYfDate.setText(
									applicationJson.getString("fundNextToAccountDate").substring(0, 10));
							activity.fundYfDate
									.setTextColor(activity.getResources().getColor(R.color.red));
						} else {
							activity.fundYfDate.setText("无数据");
						}
						break;
					// Only the fund block is filled, by the same rules as in the Group case.
					case "Fund":
						activity.shangdaiLayout.setVisibility(View.GONE);
						activity.fundYdzAmount
								.setText(sixiangJson.getString("fundAmount") + "元");
						if (sixiangJson.getString("fundToAccountAmount") != null) {
							activity.fundDzMoney.setText(
									sixiangJson.getString("fundToAccountAmount") + "元");
							activity.fundWdzMoney
									.setText(NumberUtils.normal(NumberUtils.sub(sixiangJson.getDoubleValue("fundAmount"), sixiangJson.getDoubleValue("fundToAccountAmount"))) + "元");
						} else {
							activity.fundDzMoney.setText("0.00元");
							activity.fundWdzMoney.setText(sixiangJson.getString("fundAmount") + "元");
						}
						if (applicationJson.getString("fundToAccountDate") != null) {
							activity.fundPayDate
									.setText(applicationJson.getString("fundToAccountDate").substring(0, 10));
						} else {
							activity.fundPayDate.setText("无数据");
						}
						if (applicationJson.getString("fundNextToAccountDate") != null) {
							activity.fundYfDate.setText(
									applicationJson.getString("fundNextToAccountDate").substring(0, 10));
							activity.fundYfDate
									.setTextColor(activity.getResources().getColor(R.color.red));
						} else {
							activity.fundYfDate.setText("无数据");
						}
						break;
					// Mirrors Fund for the commercial block.
					case "Commercial":
						activity.gongjijinLayout.setVisibility(View.GONE);
						activity.commercialYdzAmount
								.setText(sixiangJson.getString("loanCommercialAmount") + "元");

						if (sixiangJson.getString("loanCommercialToAccountAmount") != null) {
							activity.comDzMoney.setText(
									sixiangJson.getString("loanCommercialToAccountAmount") + "元");
							activity.commercialWdzMoney
									.setText(NumberUtils.normal(NumberUtils.sub(sixiangJson.getDoubleValue("loanCommercialAmount"), sixiangJson.getDoubleValue("loanCommercialToAccountAmount"))) + "元");
						} else {
							activity.comDzMoney.setText("0.00元");
							activity.commercialWdzMoney.setText(sixiangJson.getString("loanCommercialAmount") + "元");
						}
						if (applicationJson.getString("loanCommercialToAccountDate") != null) {
							activity.commercialPayDate.setText(
									applicationJson.getString("loanCommercialToAccountDate").substring(0, 10));
						} else {
							activity.commercialPayDate.setText("无数据");
						}
						if (applicationJson.getString("loanCommercialNextToAccountDate") != null) {
							activity.commercialYfDate.setText(applicationJson
									.getString("loanCommercialNextToAccountDate").substring(0, 10));
							activity.commercialYfDate.setTextColor(activity.getResources().getColor(R.color.red));
						} else {
							activity.commercialYfDate.setText("无数据");
						}
						break;
					}

					break;
				}

			} catch (Exception e) {
			}
			// Runs whether or not the fill above completed, since it sits after the catch.
			activity.bindClickListeners();
		} else {
			// The detail sections keep their previous visibility; only the message is shown.
			activity.toast(activity.detailJson.getString("msg"));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// Clears the loading view and hides the content and operate areas, leaving the toast as
		// the only feedback.
		activity.toast("网络异常");
		activity.loadLayout.setVisibility(View.GONE);
		activity.scrollView.setVisibility(View.GONE);
		activity.operateLayout.setVisibility(View.GONE);
	}

}

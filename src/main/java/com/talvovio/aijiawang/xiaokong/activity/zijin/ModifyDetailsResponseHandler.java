/*
 * Fills the ApprovalModifyChangedActivity screen from a JSON detail response, which is kept in
 * activity.dataObject. A body with a msg key is an error and is only toasted. Otherwise the
 * loading view is swapped for the content, statusStr and the requestType extra pick which action,
 * result and remark views show, and customer, price, buyer and plan fields are filled.
 * capitalTypeStr picks one of three plan layouts. bindClickListeners runs after filling even if a
 * step threw, and a network failure hides everything.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.adapter.InstallmentPlanAdapter;
import com.talvovio.aijiawang.xiaokong.money.NumberUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ModifyDetailsResponseHandler extends AsyncHttpResponseHandler {
	final ApprovalModifyChangedActivity activity;

	ModifyDetailsResponseHandler(ApprovalModifyChangedActivity arg0) {
	    activity = arg0;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		System.out.println(new String(arg2));
		// Kept on the activity, and every later step here reads it back through
		// activity.dataObject.
		activity.dataObject = JSON.parseObject(new String(arg2));
		// The server reports errors through a msg key, and then the loading view stays up and only
		// the message is shown.
		if (!activity.dataObject.containsKey("msg")) {
			activity.loadRel.setVisibility(View.GONE);
			activity.contentScroll.setVisibility(View.VISIBLE);
			activity.actionLayout.setVisibility(View.VISIBLE);
			// An exception anywhere below, such as a missing key that yields null, jumps to the
			// empty catch. That skips the remaining fields but still reaches bindClickListeners.
			try {
				// An application request still under review is read-only: actions, remark input
				// and result are hidden, and the approval row shows the status. A missing
				// requestType extra throws into the outer catch.
				if (activity.extras.getString("requestType").equals("application")
						&& activity.dataObject.getString("statusStr").equals("审核中")) {
					activity.actionLayout.setVisibility(View.GONE);
					activity.remarkEdit.setVisibility(View.GONE);
					activity.resultRel.setVisibility(View.GONE);
					activity.remarkRel.setVisibility(View.GONE);
					activity.approvalRel.setVisibility(View.VISIBLE);
					activity.resultShText.setText(activity.dataObject.getString("statusStr"));
				}
				else {
					// A decided status shows the result and the saved approveRemark in place of
					// the input. The remark text is set only when approveRemark is not null.
					if (activity.dataObject.getString("statusStr").equals("已通过") || activity.dataObject.getString("statusStr").equals("未通过")) {
						activity.actionLayout.setVisibility(View.GONE);
						activity.resultRel.setVisibility(View.VISIBLE);
						activity.resultText.setText(activity.dataObject.getString("statusStr"));
						activity.remarkEdit.setVisibility(View.GONE);
						activity.remarkText.setVisibility(View.VISIBLE);
						if (activity.dataObject.getJSONObject("application").getString("approveRemark") != null) {
							activity.remarkText.setText(activity.dataObject.getJSONObject("application").getString("approveRemark"));
						}
					}
					else if (activity.dataObject.getString("statusStr").equals("审核中")) {
						activity.actionLayout.setVisibility(View.VISIBLE);
						activity.resultRel.setVisibility(View.GONE);
						activity.remarkEdit.setVisibility(View.VISIBLE);
						activity.remarkText.setVisibility(View.GONE);
					}
				}
			    // These fields are filled for every status. Values are joined to 元 as text, so a
			    // missing value appears as the word null.
			    activity.channelText.setText(activity.dataObject.getString("capitalTypeStr"));
			    // Name and call are joined with no separator.
			    activity.customerText.setText(activity.dataObject.getString("name") + activity.dataObject.getString("call"));
			    activity.tel1Text.setText(activity.dataObject.getString("phoneNo1"));
			    activity.houseNoText.setText(activity.dataObject.getString("houseDec"));
			    activity.totalMoneyText.setText(activity.dataObject.getString("houseTotalPrice") + "元");
			    activity.discountText.setText(activity.dataObject.getString("discountAmount") + "元");
			    activity.contractPriceText.setText(activity.dataObject.getString("transactiontPrice") + "元");
			    activity.payedText.setText(activity.dataObject.getString("toAccountAmount") + "元");
			    activity.toPayText.setText(activity.dataObject.getString("unToAccountAmount") + "元");
			    // The buyer block has its own try, so a bad buyers array hides the buyer rows
			    // without stopping the plan layout below.
			    try {
					JSONArray buyerArray = activity.dataObject.getJSONArray("buyers");
					// A missing buyers key gives null and leaves the rows as they were.
					if (buyerArray != null) {
						JSONObject buyerObject = new JSONObject();
						// Each count from 0 to 3 fills that many buyer text fields and hides the
						// unused rows. A count above 3 changes nothing.
						switch (buyerArray.size()) {
						case 0:
							activity.firstRow.setVisibility(View.GONE);
							activity.secondRow.setVisibility(View.GONE);
							activity.thirdRow.setVisibility(View.GONE);
							break;
						case 1:
							buyerObject = buyerArray.getJSONObject(0);
							activity.secondRow.setVisibility(View.GONE);
							activity.thirdRow.setVisibility(View.GONE);
							activity.buyer1Text.setText(buyerObject.getString("name") + buyerObject.getString("call"));
							// A null tel shows 无 instead.
							if (buyerObject.getString("tel") != null) {
								activity.tel2Text.setText(buyerObject.getString("tel"));
							}
							else {
								activity.tel2Text.setText("无");
							}
							break;
						case 2:
							buyerObject = buyerArray.getJSONObject(0);
							activity.buyer1Text.setText(buyerObject.getString("name") + buyerObject.getString("call"));
							if (buyerObject.getString("tel") != null) {
								activity.tel2Text.setText(buyerObject.getString("tel"));
							}
							else {
								activity.tel2Text.setText("无");
							}
							buyerObject = buyerArray.getJSONObject(1);
							activity.buyer2Text.setText(buyerObject.getString("name") + buyerObject.getString("call"));
							if (buyerObject.getString("tel") != null) {
								activity.tel3Text.setText(buyerObject.getString("tel"));
							}
							else {
								activity.tel3Text.setText("无");
							}
							activity.thirdRow.setVisibility(View.GONE);
							break;

						// With three buyers, tel values are set directly without the 无 substitute.
						case 3:
							buyerObject = buyerArray.getJSONObject(0);
							activity.buyer1Text.setText(buyerObject.getString("name") + buyerObject.getString("call"));
							activity.tel2Text.setText(buyerObject.getString("tel"));
							buyerObject = buyerArray.getJSONObject(1);
							activity.buyer2Text.setText(buyerObject.getString("name") + buyerObject.getString("call"));
							activity.tel3Text.setText(buyerObject.getString("tel"));
							buyerObject = buyerArray.getJSONObject(2);
							activity.buyer3Text.setText(buyerObject.getString("name") + buyerObject.getString("call"));
							activity.tel4Text.setText(buyerObject.getString("tel"));
							// Rows two and three become visible only here, because cases 0 to 2
							// only hide them.
							activity.secondRow.setVisibility(View.VISIBLE);
							activity.thirdRow.setVisibility(View.VISIBLE);
							break;
						default:
							break;
						}

					}
				}
			    catch (Exception e) {
					// Any exception while reading buyers, such as an element that is not an
					// object, hides all three rows.
					activity.firstRow.setVisibility(View.GONE);
					activity.secondRow.setVisibility(View.GONE);
					activity.thirdRow.setVisibility(View.GONE);
				}
			    
			    // A null capitalTypeStr makes the string switch throw into the outer catch, and an
			    // unknown value leaves every plan layout unchanged.
			    switch (activity.dataObject.getString("capitalTypeStr")) {
				case "一次性":
					activity.onceLayout.setVisibility(View.VISIBLE);
					activity.installmentLayout.setVisibility(View.GONE);
					activity.anjieLayout.setVisibility(View.GONE);
					activity.onceToPayLabel.setText("未付款:");
					// The unpaid amount is paymentAmount minus toAccountAmount as decimals, for
					// example 500000.50 - 200000 gives "300000.5元".
					activity.onceToPayText.setText(NumberUtils.normal(NumberUtils.sub(activity.dataObject.getJSONObject("newPlan").getDoubleValue("paymentAmount"), activity.dataObject.getJSONObject("newPlan").getDoubleValue("toAccountAmount"))) + "元");
					// substring(0, 10) keeps the first ten characters of the date, and a shorter
					// value throws into the outer catch.
					activity.onceDelayDate.setText(activity.dataObject.getJSONObject("newPlan").getString("appointedToAccountDate").substring(0, 10));
					break;
				case "分期":
					activity.onceLayout.setVisibility(View.GONE);
					activity.installmentLayout.setVisibility(View.VISIBLE);
					activity.anjieLayout.setVisibility(View.GONE);
					// dataArray is shared with the adapter built next, so the list shows exactly
					// these installments.
					activity.dataArray = activity.dataObject.getJSONObject("newPlan").getJSONArray("PaymentPlanInstallments");
					activity.numText.setText(activity.dataObject.getString("installmentNumber") + "期");
					
					activity.installmentAdapter = new InstallmentPlanAdapter(
							activity.app, activity.dataArray, 1);
					activity.installmentList.setAdapter(activity.installmentAdapter);
					ApprovalModifyChangedActivity.setListViewHeightBasedOnChildren(activity.installmentList);
					break;
				case "贷款":
					// Only the first mortgage entry is read. An empty or missing array throws
					// before any layout is switched.
					JSONObject dataObject = activity.dataObject.getJSONObject("newPlan").getJSONArray("PaymentPlanMortgages").getJSONObject(0);
					activity.onceLayout.setVisibility(View.GONE);
					activity.installmentLayout.setVisibility(View.GONE);
					activity.anjieLayout.setVisibility(View.VISIBLE);
					activity.downPaymentMoney.setText(dataObject.getString("downPaymentAmount") + "元");
					activity.downPaymentFkDate.setText(dataObject.getString("appointedDownPaymentDate").substring(0, 10));
					// Commercial fills only the commercial amount and date, Fund fills only the
					// fund ones, and Group fills both. Each single-loan case also hides one row.
					switch (dataObject.getString("loanWay")) {
					case "Commercial":
						activity.anjieToPay.setText("商业贷款");
						activity.commercialRel.setVisibility(View.GONE);
						activity.comDzMoney.setText(dataObject.getString("loanCommercialAmount") + "元");
						activity.commercialPayDate.setText(dataObject.getString("appointedLoanToAccountDate").substring(0, 10));
						break;
					case "Fund":
						activity.anjieToPay.setText("公积金贷款");
						activity.anjieRel.setVisibility(View.GONE);
						activity.fundDzMoney.setText(dataObject.getString("fundAmount") + "元");
						activity.fundPayDate.setText(dataObject.getString("appointedFundToAccountDate").substring(0, 10));
						break;
					case "Group":
						activity.anjieToPay.setText("组合贷款");
						activity.comDzMoney.setText(dataObject.getString("loanCommercialAmount") + "元");
						activity.commercialPayDate.setText(dataObject.getString("appointedLoanToAccountDate").substring(0, 10));
						activity.fundDzMoney.setText(dataObject.getString("fundAmount") + "元");
						activity.fundPayDate.setText(dataObject.getString("appointedFundToAccountDate").substring(0, 10));
						break;
					default:
						break;
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
			}
			
		    // Listeners are bound after filling even if a step threw, but never after a msg error
		    // or a network failure.
		    activity.bindClickListeners();
		}
		else {
			activity.toast(activity.dataObject.getString("msg"));
		}

	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		// Loading, content and actions are all hidden, leaving only the toast, and no listeners
		// are bound.
		activity.toast("网络异常");
		activity.loadRel.setVisibility(View.GONE);
		activity.contentScroll.setVisibility(View.GONE);
		activity.actionLayout.setVisibility(View.GONE);
	}

}

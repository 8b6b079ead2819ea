/*
 * Fills ChangeFuKuanActivity from the payment change detail response. It reveals the page, parses
 * the body into activity.pendingObject, writes the customer, buyer and house amounts, and stores
 * the unpaid amount in activity.totalAmount. The payment type comes from the activity's
 * capitialType extra, not from the response. It sets activity.paymentType to 0, 1 or 2, shows the
 * matching section and prefills its amount. No exception is caught in this handler.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.talvovio.aijiawang.xiaokong.money.NumberUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ChangeFuKuanDetailHandler extends AsyncHttpResponseHandler {
	final ChangeFuKuanActivity activity;

	ChangeFuKuanDetailHandler(ChangeFuKuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		// The page is made visible before parsing, so a body that fails to parse leaves it shown
		// without the fields below filled in.
		activity.revokeLayout.setVisibility(View.VISIBLE);
		activity.scrollView.setVisibility(View.VISIBLE);
		activity.loadLayout.setVisibility(View.GONE);

		System.out.println(new String(response));
		activity.pendingObject = JSON.parseObject(new String(response));

		activity.customerNameText.setText(activity.pendingObject.getString("name") + activity.pendingObject.getString("call"));
		activity.contractNumberText.setText(activity.pendingObject.getString("phoneNo1"));

		// The buyers array is kept on the activity; if it is missing, size() below throws a
		// NullPointerException.
		activity.pendingArray = activity.pendingObject.getJSONArray("buyers");
		// The first buyer goes to buyer1/unitNumber1, and so on. Sizes above 3 match no case and
		// leave all rows unchanged, and tel is written as-is with no 无 fallback.
		switch (activity.pendingObject.getJSONArray("buyers").size()) {

		case 0:
			activity.buyer1Layout.setVisibility(View.GONE);
			activity.buyer2Layout.setVisibility(View.GONE);
			activity.buyer3Layout.setVisibility(View.GONE);
			break;

		case 1:
			activity.buyer1Layout.setVisibility(View.VISIBLE);
			activity.buyer1NameText.setText(
					activity.pendingArray.getJSONObject(0).getString("name") + activity.pendingArray.getJSONObject(0).getString("call"));
			activity.unitNumber1Text.setText(activity.pendingArray.getJSONObject(0).getString("tel"));
			activity.buyer2Layout.setVisibility(View.GONE);
			activity.buyer3Layout.setVisibility(View.GONE);
			break;

		case 2:
			activity.buyer1Layout.setVisibility(View.VISIBLE);
			activity.buyer1NameText.setText(
					activity.pendingArray.getJSONObject(0).getString("name") + activity.pendingArray.getJSONObject(0).getString("call"));
			activity.unitNumber1Text.setText(activity.pendingArray.getJSONObject(0).getString("tel"));
			activity.buyer2Layout.setVisibility(View.VISIBLE);
			activity.buyer2NameText.setText(
					activity.pendingArray.getJSONObject(1).getString("name") + activity.pendingArray.getJSONObject(1).getString("call"));
			activity.unitNumber2Text.setText(activity.pendingArray.getJSONObject(1).getString("tel"));
			activity.buyer3Layout.setVisibility(View.GONE);
			break;

		case 3:
			activity.buyer1Layout.setVisibility(View.VISIBLE);
			activity.buyer1NameText.setText(
					activity.pendingArray.getJSONObject(0).getString("name") + activity.pendingArray.getJSONObject(0).getString("call"));
			activity.unitNumber1Text.setText(activity.pendingArray.getJSONObject(0).getString("tel"));
			activity.buyer2Layout.setVisibility(View.VISIBLE);
			activity.buyer2NameText.setText(
					activity.pendingArray.getJSONObject(1).getString("name") + activity.pendingArray.getJSONObject(1).getString("call"));
			activity.unitNumber2Text.setText(activity.pendingArray.getJSONObject(1).getString("tel"));
			activity.buyer3Layout.setVisibility(View.VISIBLE);
			activity.buyer3NameText.setText(
					activity.pendingArray.getJSONObject(2).getString("name") + activity.pendingArray.getJSONObject(2).getString("call"));
			activity.unitNumber3Text.setText(activity.pendingArray.getJSONObject(2).getString("tel"));
			break;

		}

		activity.houseNumberText.setText(activity.pendingObject.getString("houseDec"));
		activity.totalMoneyText.setText(activity.pendingObject.getString("houseTotalPrice") + "元");
		activity.discountText.setText(activity.pendingObject.getString("discountAmount") + "元");
		activity.contractPriceText.setText(activity.pendingObject.getString("transactiontPrice") + "元");
		activity.paidAmountText.setText(activity.pendingObject.getString("toAccountAmount") + "元");
		// The same unToAccountAmount string is then parsed with activity.doubleValue into
		// totalAmount, which the installment and one-time cases prefill from.
		activity.toPayAmountText.setText(activity.pendingObject.getString("unToAccountAmount") + "元");
		// 待付金额
		activity.totalAmount = activity.doubleValue(activity.pendingObject.getString("unToAccountAmount"));

		// 付款方式
		switch (activity.extras.getString("capitialType")) {

		// A null extra throws from the string switch, and an unknown value leaves paymentType and
		// the sections unchanged; the loan case prefills nothing.
		case "贷款":
			activity.paymentType = 0;

			activity.loanLayout.setVisibility(View.VISIBLE);
			activity.installmentLayout.setVisibility(View.GONE);
			activity.onceLayout.setVisibility(View.GONE);
			activity.channelText.setText("贷款");
			break;
		case "分期":
			activity.paymentType = 1;

			activity.loanLayout.setVisibility(View.GONE);
			activity.installmentLayout.setVisibility(View.VISIBLE);
			activity.onceLayout.setVisibility(View.GONE);
			activity.channelText.setText("分期");
			// The installment total starts out as the whole unpaid amount, formatted by
			// NumberUtils.normal.
			activity.instalmentTotalEdit.setText(NumberUtils.normal(activity.totalAmount));
			break;
		case "一次性":
			activity.paymentType = 2;

			activity.loanLayout.setVisibility(View.GONE);
			activity.installmentLayout.setVisibility(View.GONE);
			activity.onceLayout.setVisibility(View.VISIBLE);
			// The one-time payment likewise starts at the full unpaid amount.
			activity.paymentAmountEdit.setText(NumberUtils.normal(activity.totalAmount));
			activity.channelText.setText("一次性");
			break;

		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// Hides the loading view, the content and the revoke layout, so only the toast remains.
		activity.toast("网络异常");
		activity.loadLayout.setVisibility(View.GONE);
		activity.scrollView.setVisibility(View.GONE);
		activity.revokeLayout.setVisibility(View.GONE);
	}
}

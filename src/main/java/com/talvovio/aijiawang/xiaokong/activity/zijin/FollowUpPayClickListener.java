/*
 * Validates and submits a follow-up payment from FollowUpPayActivity. The capital type in the
 * activity's extras picks one of three forms: one-time style payments, installments, or a mortgage
 * with optional down-payment, commercial-loan and fund parts. Each entered amount is checked
 * against the matching figure in planData, and the checked values are posted with a bearer token.
 * The response goes to OncePaidSubmitHandler, InstallmentSubmitHandler or MortgageSubmitHandler.
 * The submit button is disabled for the whole request and enabled again on every validation
 * failure, and by those handlers when the request fails.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.money.NumberUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

class FollowUpPayClickListener implements View.OnClickListener {
	final FollowUpPayActivity activity;

	FollowUpPayClickListener(FollowUpPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toast("正在发送请求中。。。");
		// Disabling here blocks a second tap while the request is in flight; each early return
		// below must turn it back on.
		activity.submitText.setEnabled(false);
		// Despite its name, this holds the capital type string that picks the branch, not the plan
		// id, which is read separately from "planid".
		String planid = activity.extras.getString("capitialType");
		final AsyncHttpClient client1 = new AsyncHttpClient();
		// The token comes from the application object for every request, so a stale token shows up
		// as a 401 in the handlers.
		client1.addHeader("Authorization", "Bearer " + activity.app.getAccessToken().getAccess_token());
		final RequestParams params = new RequestParams();
		// These three types share one form and one endpoint, and OncePaidSubmitHandler tells them
		// apart again when the response arrives.
		if (planid.equals("一次性") || planid.equals("定购金") || planid.equals("预约金")) {
			// An empty amount, or one for which NumberUtils.compare returns 1 against the plan's
			// top-level paymentAmount, is rejected before any request is built.
			if (TextUtils.isEmpty(activity.dzMoneyInput.getText().toString())
					|| NumberUtils.compare(activity.doubleValue(activity.dzMoneyInput.getText().toString()),
							activity.doubleValue(activity.planData.getString("paymentAmount"))) == 1) {
				activity.toast("请输入正确的到账金额！");
				activity.submitText.setEnabled(true);
				return;
			}
			final String yicixingUrl = activity.getResources().getString(R.string.FollowUpOnce_paid);
			// This branch sends the id under "planid", while the installment and mortgage branches
			// use "planId".
			params.put("planid", activity.extras.getString("planid"));
			params.put("amount", activity.dzMoneyInput.getText().toString());// 到账金额
			params.put("platform", "ANDROID");
			params.put("actualToAccountDate", activity.yicixingDzDateText.getText().toString());
			params.put("appointedToAccountDate", activity.yicixingToPayDateText.getText().toString());
			params.put("remark", "");
			client1.post(activity.app, yicixingUrl, params, new OncePaidSubmitHandler(this)); 
		} else if (planid.equals("分期")) {
			// Installment amounts are checked against paymentAmount inside the plan's "dttail"
			// object, not the top level used above.
			if (TextUtils.isEmpty(activity.fenqiDzMoneyInput.getText().toString())
					|| NumberUtils.compare(activity.doubleValue(activity.fenqiDzMoneyInput.getText().toString()),
							activity.doubleValue(activity.planData.getJSONObject("dttail").getString("paymentAmount")))
							== 1) {
				activity.toast("请输入正确的到账金额！");
				activity.submitText.setEnabled(true);
				return;
			}
			final String fenqiUrl = activity.getResources().getString(R.string.FollowUpInstallment);
			params.put("planId", activity.extras.getString("planid"));
			params.put("platform", "ANDROID");
			params.put("remark", "");
			params.put("amount", activity.fenqiDzMoneyInput.getText().toString());
			params.put("toAccountDate", activity.fenqiPayDateText.getText().toString());
			params.put("nextToAccountDate", activity.fenqiToPayDateText.getText().toString());
			client1.post(activity.app, fenqiUrl, params, new InstallmentSubmitHandler(this));
		} else if (planid.equals("贷款")) {
			final String daikuanUrl = activity.getResources().getString(R.string.FollowUpMortgage);
			params.put("planId", activity.extras.getString("planid"));
			// The down payment is only checked and sent when its switch is on, and its limit is
			// dttail's downPaymentAmount.
			if (activity.paymentSwitch1.isChecked()) {
				if (TextUtils.isEmpty(activity.downDzMoneyInput.getText().toString())
						|| NumberUtils.compare(activity.doubleValue(activity.downDzMoneyInput.getText().toString()),
								activity.doubleValue(
										activity.planData.getJSONObject("dttail").getString("downPaymentAmount")))
								== 1) {
					activity.toast("请输入正确的首付到账金额！");
					activity.submitText.setEnabled(true);
					return;
				}
				params.put("downPayment", "true");
				params.put("downPaymentAmount", activity.downDzMoneyInput.getText().toString());
				params.put("downPaymentToAccountDate", activity.downPayDateText.getText().toString());
				params.put("downPaymentNextToAccountDate", activity.downToPayDateText.getText().toString());
			}
			// loanType 0 shows both the commercial and fund sections, 1 only commercial, 2 only
			// fund. Other values add neither part. The visibility changes happen on submit as
			// well.
			switch (activity.loanType) {
			case 0:
				activity.shangdaiLayout.setVisibility(View.VISIBLE);
				activity.gongjijinLayout.setVisibility(View.VISIBLE);
				if (activity.paymentSwitch2.isChecked()) {
					params.put("commercial", "true");
					// The commercial amount is only checked when its switch is on, against
					// dttail's loanCommercialAmount; "commercial" is already in params, but a
					// failed check returns before anything is posted.
					if (TextUtils.isEmpty(activity.comDzMoneyInput.getText().toString())
							|| NumberUtils.compare(activity.doubleValue(activity.comDzMoneyInput.getText().toString()),
									activity.doubleValue(activity.planData.getJSONObject("dttail")
											.getString("loanCommercialAmount"))) == 1) {
						activity.toast("请输入正确的商贷到账金额！");
						activity.submitText.setEnabled(true);
						return;
					}
					params.put("loanCommercialAmount", activity.comDzMoneyInput.getText().toString());
					params.put("loanCommercialToAccountDate", activity.comPayDateText.getText().toString());
					params.put("loanCommercialNextToAccountDate", activity.comToPayDateText.getText().toString());
				}

				// The fund part follows the same pattern, with dttail's fundAmount as the limit.
				if (activity.paymentSwitch3.isChecked()) {
					params.put("fund", "true");
					if (TextUtils.isEmpty(activity.fundDzMoneyInput.getText().toString())
							|| NumberUtils.compare(activity.doubleValue(activity.fundDzMoneyInput.getText().toString()),
									activity.doubleValue(
											activity.planData.getJSONObject("dttail").getString("fundAmount"))) == 1) {
						activity.toast("请输入正确的公积金到账金额！");
						activity.submitText.setEnabled(true);
						return;
					}
					params.put("fundAmount", activity.fundDzMoneyInput.getText().toString());
					params.put("fundToAccountDate", activity.fundPayDateText.getText().toString());
					params.put("fundNextToAccountDate", activity.fundToPayDateText.getText().toString());
				}
				break;
			case 1:
				activity.shangdaiLayout.setVisibility(View.VISIBLE);
				activity.gongjijinLayout.setVisibility(View.GONE);
				if (activity.paymentSwitch2.isChecked()) {
					params.put("commercial", "true");
					if (TextUtils.isEmpty(activity.comDzMoneyInput.getText().toString())
							|| NumberUtils.compare(activity.doubleValue(activity.comDzMoneyInput.getText().toString()),
									activity.doubleValue(activity.planData.getJSONObject("dttail")
											.getString("loanCommercialAmount"))) == 1) {
						activity.toast("请输入正确的商贷到账金额！");
						activity.submitText.setEnabled(true);
						return;
					}
					params.put("loanCommercialAmount", activity.comDzMoneyInput.getText().toString());
					params.put("loanCommercialToAccountDate", activity.comPayDateText.getText().toString());
					params.put("loanCommercialNextToAccountDate", activity.comToPayDateText.getText().toString());
				}
				break;
			case 2:
				activity.shangdaiLayout.setVisibility(View.GONE);
				activity.gongjijinLayout.setVisibility(View.VISIBLE);
				if (activity.paymentSwitch3.isChecked()) {
					params.put("fund", "true");
					if (TextUtils.isEmpty(activity.fundDzMoneyInput.getText().toString())
							|| NumberUtils.compare(activity.doubleValue(activity.fundDzMoneyInput.getText().toString()),
									activity.doubleValue(
											activity.planData.getJSONObject("dttail").getString("fundAmount"))) == 1) {
						activity.toast("请输入正确的公积金到账金额！");
						activity.submitText.setEnabled(true);
						return;
					}
					params.put("fundAmount", activity.fundDzMoneyInput.getText().toString());
					params.put("fundToAccountDate", activity.fundPayDateText.getText().toString());
					params.put("fundNextToAccountDate", activity.fundToPayDateText.getText().toString());
				}
				break;
			}
			// This runs after the per-part checks, so an invalid amount in a checked part is
			// reported before the "select at least one" message.
			if (!activity.paymentSwitch1.isChecked() && !activity.paymentSwitch2.isChecked()
					&& !activity.paymentSwitch3.isChecked()) {
				Toast toast = Toast.makeText(activity, "请至少选择一项", 100);
				toast.show();
				activity.submitText.setEnabled(true);
				return;
			}
			// platform and remark are added only once every check has passed, just before the
			// post.
			params.put("platform", "ANDROID");
			params.put("remark", "");
			client1.post(activity.app, daikuanUrl, params, new MortgageSubmitHandler(this));
		}
	}
}

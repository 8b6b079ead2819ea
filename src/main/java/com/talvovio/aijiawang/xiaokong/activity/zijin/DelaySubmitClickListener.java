/*
 * Validates the delay form on YanQiFuKuanActivity and posts it, choosing the endpoint, parameters
 * and reply handler from the capitialType extra. The button is disabled on entry, and each
 * validation failure re-enables it, while a sent request leaves re-enabling to its response
 * handler. 定购金 and 一次性 share one endpoint and date field, 分期 uses its own, and 贷款 builds optional
 * down-payment, commercial and fund parts from three switches before posting.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.talvovio.aijiawang.xiaokong.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * 延期付款的最终提交按钮监听器
 *
 */
class DelaySubmitClickListener implements View.OnClickListener {
	/**
	 * Page whose views and extras are read; the response handlers reach it through this field.
	 */
	final YanQiFuKuanActivity activity;

	DelaySubmitClickListener(YanQiFuKuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toast("数据正在提交中。。。");
		// Disabled first so repeated taps cannot send duplicate requests while one is in flight.
		activity.submitButton.setEnabled(false);
		// 资金类型
		String capitialType = activity.extras.getString("capitialType");

		AsyncHttpClient client = new AsyncHttpClient();
		// A Bearer token from the app object authorizes the request; the same client and params
		// serve whichever branch is taken.
		client.addHeader("Authorization",
				"Bearer " + activity.app.getAccessToken().getAccess_token());
		RequestParams params = new RequestParams();

		// planId, platform and remark are sent with every delay type; the branches below add only
		// the date fields.
		params.put("planId", activity.extras.getString("planid"));
		params.put("platform", "ANDROID");
		params.put("remark", activity.remark.getText().toString());

		// 定购金 and 一次性 both use the DelayOncepaidToAccount endpoint and read the date from
		// yicixingDate.
		if ((activity.extras.getString("capitialType").equals("定购金"))
				|| (activity.extras.getString("capitialType").equals("一次性"))) {
			if (TextUtils.isEmpty(activity.yicixingDate.getText().toString())) {
				activity.toast("请输入正确的延付时间！");
				activity.submitButton.setEnabled(true);
			} else {
				String url = activity.getResources().getString(
						R.string.DelayOncepaidToAccount);
				params.put("toAccountDate", activity.yicixingDate.getText()
						.toString());
				client.post(activity.app, url, params,
						new DelayOncePaidResponseHandler(this));
			}
		} else if (capitialType.equals("分期")) {
			if (TextUtils.isEmpty(activity.fenqiDate.getText().toString())) {
				activity.toast("请输入正确的延付时间！");
				activity.submitButton.setEnabled(true);
			} else {
				String url = activity.getResources().getString(
						R.string.DelayInstallmentToAccount);
				params.put("toAccountDate", activity.fenqiDate.getText()
						.toString());
				client.post(activity.app, url, params,
						new DelayInstallmentResponseHandler(this));
			}
		} else if (capitialType.equals("贷款")) {
			if (TextUtils.isEmpty(activity.downPaymentDate.getText()
					.toString())) {
				activity.toast("请输入正确的延付时间！");
				activity.submitButton.setEnabled(true);
			} else {
				// The down payment part is added only when firstSwitch is on, yet downPaymentDate
				// was already required above whatever the switch state.
				if (activity.firstSwitch.isChecked()) {
					params.put("downPayment", "true");
					params.put("downPaymentToAccountDate",
							activity.downPaymentDate.getText().toString());
				}
				// count was set from loanWay when the details loaded: 0 (Group) checks both
				// commercial and fund parts, 1 (Commercial) only commercial, 2 (Fund) only fund;
				// any other value adds neither.
				switch (activity.count) {
				case 0:
					if (activity.secondSwitch.isChecked()) {
						params.put("commercial", "true");
						if (TextUtils.isEmpty(activity.commercialDate.getText()
								.toString())) {
							activity.toast("请输入正确的延付时间！");
							activity.submitButton.setEnabled(true);
							return;
						} else {
							params.put("loanToAccountDate",
									activity.commercialDate.getText()
											.toString());
						}
					}
					if (activity.thirdSwitch.isChecked()) {
						params.put("fund", "true");
						if (TextUtils.isEmpty(activity.fundDate.getText()
								.toString())) {
							activity.toast("请输入正确的延付时间！");
							activity.submitButton.setEnabled(true);
							return;
						} else {
							params.put("fundToAccountDate",
									activity.fundDate.getText().toString());
						}
					}
					break;
				case 1:
					if (activity.secondSwitch.isChecked()) {
						params.put("commercial", "true");
						if (TextUtils.isEmpty(activity.commercialDate.getText()
								.toString())) {
							activity.toast("请输入正确的延付时间！");
							activity.submitButton.setEnabled(true);
							return;
						} else {
							params.put("loanToAccountDate",
									activity.commercialDate.getText()
											.toString());
						}
					}
					break;
				case 2:
					if (activity.thirdSwitch.isChecked()) {
						params.put("fund", "true");
						if (TextUtils.isEmpty(activity.fundDate.getText()
								.toString())) {
							activity.toast("请输入正确的延付时间！");
							activity.submitButton.setEnabled(true);
							return;
						} else {
							params.put("fundToAccountDate",
									activity.fundDate.getText().toString());
						}
					}
					break;

				default:
					break;
				}
				// This check runs after the count switch, so a missing commercial or fund date is
				// reported before the empty-selection message; for example, count 2 with only
				// thirdSwitch on and fundDate empty shows the date error and returns.
				if (!activity.firstSwitch.isChecked()
						&& !activity.secondSwitch.isChecked()
						&& !activity.thirdSwitch.isChecked()) {
					Toast.makeText(activity, "请至少选择一项", 100).show();
					activity.submitButton.setEnabled(true);
				} else {
					String url = activity.getResources().getString(
							R.string.DelayMortgageToAccount);
					client.post(activity.app, url, params,
							new DelayMortgageResponseHandler(this));
				}
			}
		}
	}
}

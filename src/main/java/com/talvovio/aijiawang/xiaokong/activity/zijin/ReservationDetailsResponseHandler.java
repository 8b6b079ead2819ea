/*
 * Handles the reservation detail reply for ZiJinDeatailsyyActivity: a reply carrying a result key
 * is treated as an error and shows its msg, otherwise the fields are shown and a log request is
 * chained. The action layout is shown first when the user has Capital_ToAccount, then hidden again
 * on error or network failure. The parsed reply stays in detailJson, and its id is appended to the
 * GetLog URL, whose reply goes to PaymentProgressHandler.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talvovio.aijiawang.xiaokong.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 加载资金详情，成功后再请求操作日志
 *
 */

class ReservationDetailsResponseHandler extends AsyncHttpResponseHandler {
	/**
	 * Detail page whose views, extras and detailJson this handler writes.
	 */
	final ZiJinDeatailsyyActivity activity;

	ReservationDetailsResponseHandler(ZiJinDeatailsyyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		if (activity.app.getPermissions().contains("Capital_ToAccount")) {
			activity.actionLayout.setVisibility(View.VISIBLE);
		}
		System.out.println(new String(responseBody));
		activity.detailJson = JSON.parseObject(new String(responseBody));
		// A reply containing result marks an error; a normal details object does not carry that
		// key.
		if (!activity.detailJson.containsKey("result")) {
			activity.loadLayout.setVisibility(View.GONE);
			activity.scrollView.setVisibility(View.VISIBLE);
			activity.customerName.setText(activity.detailJson.getString("name"));
			activity.number.setText(activity.detailJson.getString("phoneNo1"));
			activity.yuyueMoney.setText(activity.detailJson
					.getString("amount"));
			if (activity.detailJson.getString("actualToAccountDate") != null) {
				activity.payDate.setText(activity.detailJson.getString(
						"actualToAccountDate").substring(0, 10));
			} else {
				activity.payDate.setText("无数据");
			}
			activity.payed.setText(activity.detailJson
					.getString("toAccountAmount"));
			// capitalType is stored in extras as "capitialType", the key the follow-up screen reads.
			activity.extras.putString("capitialType", activity.detailJson
					.getString("capitalType"));
			if ("Processing".equals(activity.detailJson
					.getString("planStatus"))) {
				// 处理中的计划：带 "here" 进入且无审批权限时隐藏操作栏
				if (activity.extras.containsKey("here")
						&& !activity.app.getPermissions().contains("Capital_Approve")) {
					activity.cancelLayout.setVisibility(View.GONE);
				}
			} else {
				// Any plan status other than Processing hides cancelLayout outright.
				activity.cancelLayout.setVisibility(View.GONE);
			}
			// The log request is sent only after a successful details reply, since it needs
			// detailJson's id; PaymentProgressHandler receives this handler to reach the page.
			AsyncHttpClient client1 = new AsyncHttpClient();
			client1.get(
					activity.getResources().getString(R.string.GetLog)
							+ activity.detailJson.getString("id"),
					new PaymentProgressHandler(this));
		} else {
			activity.toast(activity.detailJson.getString("msg"));
			activity.actionLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Toast.makeText(activity, "网络错误", 100).show();
		// On network failure the action, loading and content layouts are all hidden.
		activity.actionLayout.setVisibility(View.GONE);
		activity.loadLayout.setVisibility(View.GONE);
		activity.scrollView.setVisibility(View.GONE);
	}
}

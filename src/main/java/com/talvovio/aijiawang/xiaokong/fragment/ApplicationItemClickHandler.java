/*
 * Click handling for the application list. It maps the tapped message's type to a detail activity
 * and the extras that screen needs, then starts it. Afterwards, whether or not a screen opened, it
 * sends a mark-read request whose reply ApplicationReadHandler applies to the row. The list data
 * and the context are reached through handler.outer. Fund messages pass their plan id from
 * contentId and the fund kind as capitialType; transaction messages pass the application id as
 * approveid.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.BuilderDetail;
import com.talvovio.aijiawang.xiaokong.activity.CustomerApplyActivity;
import com.talvovio.aijiawang.xiaokong.activity.transdetails.DingGouDetails;
import com.talvovio.aijiawang.xiaokong.activity.transdetails.QianYueDetails;
import com.talvovio.aijiawang.xiaokong.activity.transdetails.YuYueDetails;
import com.talvovio.aijiawang.xiaokong.activity.zijin.ZiJinDeatailsyyActivity;
import com.talvovio.aijiawang.xiaokong.activity.zijin.ZiJinDetailsdgActivity;
import com.talvovio.aijiawang.xiaokong.activity.zijin.ZiJinDetailstkActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * Opens the detail screen for a tapped application (same types as the notifications), then marks
 * it read.
 */
class ApplicationItemClickHandler implements AdapterView.OnItemClickListener {
	final ReloadHandler handler;

	ApplicationItemClickHandler(ReloadHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 0 is the refresh header.
		JSONObject object = handler.outer.data.getJSONObject(position - 1);
		Bundle bundle = new Bundle();
		// Set for every target, whichever screen opens.
		bundle.putString("requestType", "application");
		Class<?> target = null;
		// type must be present, since a switch on a null String throws; an unknown type leaves
		// target null.
		switch (object.getString("type")) {
			case "Appointment_Msg":
			case "Cancel_Appointment_Msg":
				target = YuYueDetails.class;
				break;
			case "Booked_Msg":
			case "Cancel_Booked_Msg":
				target = DingGouDetails.class;
				break;
			case "Signed_Msg":
			case "Cancel_Signed_Msg":
				target = QianYueDetails.class;
				break;
			case "Customer_Approve_Result_Msg":
				bundle.putString("applicationId", object.getString("applicationId"));
				target = CustomerApplyActivity.class;
				break;
			case "Customer_Msg":
				bundle.putString("id", object.getString("contentId"));
				target = BuilderDetail.class;
				break;
			case "Appointment_ToAccount_Remind_Msg":
				bundle.putString("planid", object.getString("contentId"));
				target = ZiJinDeatailsyyActivity.class;
				break;
			case "Booked_ToAccount_Remind_Msg":
			case "Signed_ToAccount_Remind_Msg":
				bundle.putString("planid", object.getString("contentId"));
				bundle.putString("capitialType", object.getString("fundType"));
				target = ZiJinDetailsdgActivity.class;
				break;
			case "Signed_Refund_Remind_Msg":
			case "Booked_Refund_Remind_Msg":
			case "Appointment_Refund_Remind_Msg":
			case "Refund_Msg":
				bundle.putString("planid", object.getString("contentId"));
				bundle.putString("capitialType", object.getString("fundType"));
				target = ZiJinDetailstkActivity.class;
				break;
			case "Delay_Msg":
			case "ToAccount_Msg":
			case "Modify_PM_Msg":
				bundle.putString("planid", object.getString("contentId"));
				bundle.putString("capitialType", object.getString("fundType"));
				// These three types share one case because only the fund kind decides the screen.
				target = fundTarget(object.getString("type"), object.getString("fundType"));
				break;
			default:
				break;
		}
		// Transaction screens tell an application from its cancellation by "cancel".
		if (target == YuYueDetails.class || target == DingGouDetails.class || target == QianYueDetails.class) {
			bundle.putString("approveid", object.getString("applicationId"));
			// Example: "Cancel_Booked_Msg" opens DingGouDetails with cancel true, and "Booked_Msg"
			// opens it with cancel false.
			bundle.putBoolean("cancel", object.getString("type").startsWith("Cancel_"));
		}
		if (target != null) {
			Intent intent = new Intent(handler.outer.app, target);
			intent.putExtras(bundle);
			handler.outer.getActivity().overridePendingTransition(R.anim.next_in, R.anim.next_out);
			handler.outer.startActivity(intent);
		}
		// The read request is sent for every tap, even for types that open nothing.
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", "Bearer " + handler.outer.app.getAccessToken().getAccess_token());
		RequestParams params = new RequestParams();
		params.put("ids", object.getString("id"));
		// The same JSONObject held in data is passed on, so marking it read changes the list's own
		// item.
		client.get(handler.outer.app.getResources().getString(R.string.setRead), params,
				new ApplicationReadHandler(handler.outer, object, view));
	}

	/**
	 * Fund messages: 预约金 (to-account only) opens the appointment fund screen; 一次性/贷款/分期 and,
	 * except for payment-method changes, 定购金 open the fund detail screen; others open nothing.
	 */
	private static Class<?> fundTarget(String type, String fundType) {
		// fundType must not be null, since the switch throws on null; for example Delay_Msg with
		// 预约金 returns null, so nothing opens but the message is still marked read.
		switch (fundType) {
			case "预约金":
				return "ToAccount_Msg".equals(type) ? ZiJinDeatailsyyActivity.class : null;
			case "定购金":
				return "Modify_PM_Msg".equals(type) ? null : ZiJinDetailsdgActivity.class;
			case "一次性":
			case "贷款":
			case "分期":
				return ZiJinDetailsdgActivity.class;
			default:
				return null;
		}
	}
}

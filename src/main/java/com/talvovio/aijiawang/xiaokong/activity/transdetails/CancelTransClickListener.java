/*
 * Handles taps on the cancel form: back, the completion date picker, and the cancel button that
 * checks the form and posts the cancellation. The extras' choice picks the kind. Choice 2 cancels
 * an appointment and its reply goes to CancelApprovalHandler; any other value goes to
 * CancelTransHandler. The bianji flag switches either kind to its edit URL and adds the activity's
 * transId.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.text.TextUtils;
import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.NoStopDatePickerDialog2;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;

public class CancelTransClickListener implements View.OnClickListener {

	final CancelTrans activity;
	public CancelTransClickListener(CancelTrans cancelTrans) {
		activity = cancelTrans;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goBack:				//界面返回按钮
			activity.finish();
			break;
			
		case R.id.doTimeLinear:		//点击完成时间
			Calendar cal = Calendar.getInstance();  
			NoStopDatePickerDialog2 dialog = new NoStopDatePickerDialog2(activity,
				    new CancelDateSetListener(this),  
				    cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),  
				    cal.get(Calendar.DAY_OF_MONTH));  
			dialog.show();
			break;
			
		case R.id.tuiTrans:		//退定
			//退定金的时候必须填写退款金额
			if (TextUtils.isEmpty(activity.refundEdit.getText().toString())) {
				activity.toast("请输入退款金额");
				break;
			}else if (TextUtils.isEmpty(activity.remarkEdit.getText().toString())) {//再判断是签约退款还是订购退款，还是预约
				switch (activity.extras.getInt("choice")) {
				case 0:
					activity.toast("请输入退定购原因");
					break;
				case 1:
					activity.toast("请输入退签约原因");
					break;
				case 2:
					activity.toast("请输入退预约原因");
					break;
				}
			}else {
				AsyncHttpClient client = new AsyncHttpClient();
				client.addHeader("Authorization", "Bearer "+activity.app.getAccessToken().getAccess_token());
				RequestParams params = new RequestParams();
				params.put("reason", activity.remarkEdit.getText().toString());
				// completeDate is whatever the date text holds, as set by CancelDateSetListener,
				// and is not checked for being empty.
				params.put("completeDate", activity.doTimeView.getText().toString());
				params.put("platform", "ANDROID");
				params.put("refund", activity.refundEdit.getText().toString());
				// For an appointment the extras' id is sent as id, while for the other kinds it is
				// sent as subscriptionId.
				if (activity.extras.getInt("choice") == 2) {	//预约
					params.put("id", activity.extras.getString("id"));	//预约——id
					String url;
					if (activity.extras.getBoolean("bianji", false)) {	//判断是编辑过来的还是第一次发起的
						params.put("cancelAppointId", activity.transId);
						url = activity.getResources().getString(R.string.EditCancelAppointment);
					}else {
						url = activity.getResources().getString(R.string.CancelAppointment);
					}
					client.post(url, params, new CancelApprovalHandler(this));
				}else if (activity.extras.getInt("choice") != 2) {	//退定购或退签约
					params.put("subscriptionId", activity.extras.getString("id"));
					String url;
					if (activity.extras.getBoolean("bianji", false)) {	//判断是不是编辑过来的
						params.put("cancelSubscriptionId", activity.transId);	//提交退定购的id
						url = activity.getResources().getString(R.string.EditCancelSubscription);
					}else {	//第一次退定购
						url = activity.getResources().getString(R.string.CancelSubscription);
					}
					client.post(url, params, new CancelTransHandler(this));
				}
			}
			break;
		default:
			break;
		}
	}

}

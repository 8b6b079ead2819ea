/*
 * Routes taps on the appointment form. One tap opens the customer details, three open date pickers
 * whose listeners fill the matching date texts, one fetches the project's channel list for a
 * picker, and the operate button checks the form and posts it. Both network calls send the app's
 * bearer token, and their replies go to ChannelListHandler or AppointmentSubmitHandler, which hold
 * this listener to reach the same activity. Whether the post creates or edits depends on whether
 * the activity's details is null.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.BuilderDetail;
import com.talvovio.aijiawang.xiaokong.activity.NoStopDatePickerDialog2;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;

public class AddYuYueClickListener implements View.OnClickListener {

	final AddYuYue activity;
	/**
	 * Set on every submit to the create or edit URL resource, just before the post that uses it.
	 */
	private String requestUrl;
	
	public AddYuYueClickListener(AddYuYue addYuYue) {
		activity = addYuYue;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gotoDetails:	//跳转到该客户的详情界面
			activity.startActivity(BuilderDetail.class, activity.arguments);
			break;
			
		case R.id.appointmentDatelinear:	//预约日期点击事件
			// Each picker starts on the current date.
			Calendar cal = Calendar.getInstance();  
			NoStopDatePickerDialog2 dialog1 = new NoStopDatePickerDialog2(activity,
				    new AppointmentDateSetListener(this),  
				    cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),  
				    cal.get(Calendar.DAY_OF_MONTH));  
			dialog1.show();
			break;
			
		case R.id.appointmentdzDatelinear:	//预约到账日期点击事件
			Calendar cal2 = Calendar.getInstance();  
			NoStopDatePickerDialog2 dialog2 = new NoStopDatePickerDialog2(activity, 
				    new AccountDateSetListener(this),  
				    cal2.get(Calendar.YEAR), cal2.get(Calendar.MONTH),  
				    cal2.get(Calendar.DAY_OF_MONTH));  
			dialog2.show(); 
			break;
		case R.id.appointmentdgDatelinear:	//预约订购日期点击事件
			Calendar cal3 = Calendar.getInstance();  
			NoStopDatePickerDialog2 dialog3 = new NoStopDatePickerDialog2(activity,  
				    new SubscriptionDateSetListener(this),  
				    cal3.get(Calendar.YEAR), cal3.get(Calendar.MONTH),  
				    cal3.get(Calendar.DAY_OF_MONTH));  
			dialog3.show();
			break;
		case R.id.channelLinear:	//选择预约渠道
			// A fresh picker and an empty option list are made on every tap, so titles from an
			// earlier tap are not added twice; ChannelListHandler fills the list and shows the
			// picker when the reply arrives.
			activity.channelPicker = new OptionsPopupWindow(activity);
			activity.channelOptions = new ArrayList<>();
			AsyncHttpClient channelClient = new AsyncHttpClient();
			channelClient.addHeader("Authorization", "Bearer "+activity.app.getAccessToken().getAccess_token());
			String channelRequestString = activity.getResources().getString(R.string.GetProjectParametersByType);
			RequestParams channelParams = new RequestParams();
			channelParams.put("type", "Channel");
			channelParams.put("projectId", activity.app.getProject().getProjectid());
			channelClient.get(activity.app, channelRequestString, channelParams, new ChannelListHandler(this));
			break;
			
		case R.id.caozuo:	//添加/编辑预约，提交到服务器
			// The button is disabled before anything else so a second tap cannot post again; each
			// early exit below re-enables it, and AppointmentSubmitHandler re-enables it on a
			// non-success result or a non-401 failure.
			activity.operateButton.setEnabled(false);
			 // Amount and channel are required; channelName is only set once a channel is picked
			 // in ChannelSelectListener.
			 if (TextUtils.isEmpty(activity.amountEdit.getText().toString())) {
				activity.toast("请输入预约金额");
				activity.operateButton.setEnabled(true);
				break;
			 }else if (TextUtils.isEmpty(activity.channelName)) {
				 activity.toast("请选择预约渠道");
				 activity.operateButton.setEnabled(true);
				 break;
			 }
			 AsyncHttpClient addClient = new AsyncHttpClient();
				addClient.addHeader("Authorization", "Bearer "+activity.app.getAccessToken().getAccess_token());
				RequestParams addparams = new RequestParams();
				//区分是编辑过来的还是添加过来的
				if (activity.details == null) {
					// With no details the form is adding for activity.builder, so only its
					// customerId goes to the create URL; otherwise the id and customerId from
					// details go to the edit URL.
					addparams.put("customerId", activity.builder.getId());
					requestUrl = activity.getResources().getString(R.string.CreateAppointment);
				}else {
					addparams.put("id", activity.details.getString("id"));
					addparams.put("customerId", activity.details.getString("customerId"));
					requestUrl  = activity.getResources().getString(R.string.EditAppointment);
				}
				// Card number and remark are sent only when non-empty, while the three dates are
				// sent even if empty.
				if (!TextUtils.isEmpty(activity.cardNoEdit.getText().toString())) {
					addparams.put("cardNo", activity.cardNoEdit.getText().toString());
				}
				addparams.put("amount", activity.amountEdit.getText().toString());	//预约金额
				addparams.put("appointmentDate", activity.appointmentDateText.getText().toString());	//预约日期
				addparams.put("appointedToAccountDate", activity.appointmentDzDateText.getText().toString());	//预约到账日期
				addparams.put("appointedSubscriptionDate", activity.appointmentDgDateText.getText().toString());	//预约订购日期
				addparams.put("channel", activity.channelName);	//预约渠道
				if (!TextUtils.isEmpty(activity.remarkEdit.getText().toString())) {
					addparams.put("remark", activity.remarkEdit.getText().toString());
				}
				addparams.put("platform", "ANDROID");
				// projectId comes from the app's current project, the same value the channel
				// request uses.
				addparams.put("projectId", activity.app.getProject().getProjectid());
				addClient.post(activity.app, requestUrl, addparams, new AppointmentSubmitHandler(this));
			break;
		default:
			break;
		}
	}
	
}

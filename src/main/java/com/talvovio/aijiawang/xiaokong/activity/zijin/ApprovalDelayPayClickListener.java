/*
 * When the approve button is tapped, this shows a sending toast and disables both the pass and
 * reject buttons so neither can be tapped again while the request is pending. It then posts an
 * Approve result to the ApproveDelayToAccount URL, with a bearer token header, the approveid
 * intent extra and the remark text as the reason. EditRequestHandler, built with this listener,
 * handles the reply.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

	/**
	 * 通过按钮的单击事件。
	 *
	 */
	class ApprovalDelayPayClickListener 
			implements View.OnClickListener {
		
		final ApprovalDelayPayActivity activity;
		
		/**
		 *  构造函数。
		 *  @param activity 发送回调的ApprovalDelayPayActivity对象。
		 */
		ApprovalDelayPayClickListener(ApprovalDelayPayActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View arg0) {
			
			// 提示正在发送，并禁用按钮。
			activity.toast("正在发送请求。。。");
			activity.passButton.setEnabled(false);
			activity.rejectButton.setEnabled(false);
			
			// 提交信息。
			AsyncHttpClient client = new AsyncHttpClient();
			client.addHeader("Authorization",
					"Bearer " + activity.app.getAccessToken().getAccess_token());
			RequestParams params = new RequestParams();
			params.put("id", activity.intentExtras.getString("approveid"));
			params.put("platform", "ANDROID");
			params.put("reason", activity.remarkInput.getText().toString());
			// The result is fixed to Approve, so this listener only ever sends an approval.
			params.put("result", "Approve");
			String url = activity.getResources().getString(
					R.string.ApproveDelayToAccount);
			client.post(url, params, new EditRequestHandler(this));
		}
		
	}

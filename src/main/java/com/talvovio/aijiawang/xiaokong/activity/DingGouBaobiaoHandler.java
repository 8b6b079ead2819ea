/*
 * Runs on the thread whose Looper it is bound to and, for message codes 121 and 123, loads the URL
 * carried in msg.obj into one of two WebViews on DingGouBaobiaoActivity and dismisses the matching
 * progress indicator. Other codes are ignored.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Handler;
import android.os.Message;

class DingGouBaobiaoHandler extends Handler{

	final DingGouBaobiaoActivity activity;
	
	DingGouBaobiaoHandler(DingGouBaobiaoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
		// obj must be non-null; its toString is used as the URL. Each progress indicator is
		// dismissed only if it was created.
		case 121:
			activity.multiAxisWeb.loadUrl(msg.obj.toString());
			if (activity.analysisProgressHud!= null) {
				activity.analysisProgressHud.dismiss();
			}
			break;
		case 123:
			activity.pieWebView.loadUrl(msg.obj.toString());
			if (activity.progressHud3!=null) {
				activity.progressHud3.dismiss();
			}
			break;
		}
	}
}

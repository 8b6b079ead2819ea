/*
 * Loads the URL string carried in msg.obj into one of YuyueBaobiaoActivity's web views, chosen by
 * msg.what. It then dismisses that chart's progress HUD if one exists.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Handler;
import android.os.Message;

/** Feeds the delayed javascript:loadData(...) calls to YuyueBaobiaoActivity's two chart pages. */
class WebViewHandler extends Handler {
	final YuyueBaobiaoActivity activity;

	WebViewHandler(YuyueBaobiaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages with any other what value are ignored.
		switch (msg.what) {
		case 121:
			activity.multiaxisWebView.loadUrl(msg.obj.toString());
			if (activity.analysisHud != null) {
				activity.analysisHud.dismiss();
			}
			break;
		case 123:
			activity.pieWebView.loadUrl(msg.obj.toString());
			if (activity.hud != null) {
				activity.hud.dismiss();
			}
			break;
		}
	}
}

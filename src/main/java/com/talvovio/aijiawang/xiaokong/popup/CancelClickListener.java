/*
 * Closes the opportunity selection dialog without copying any choice back. It uses
 * dismissAndClear, so the application's working opportunity holder is also set to null.
 */
package com.talvovio.aijiawang.xiaokong.popup;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.application.MyApplication;

class CancelClickListener implements View.OnClickListener {

	final OpportSelectDialog dialog;
	private final MyApplication application;

	CancelClickListener(OpportSelectDialog dialog, MyApplication application) {
		this.dialog = dialog;
		this.application = application;
	}

	public void onClick(View view) {
		dialog.dismissAndClear(application);
	}
}

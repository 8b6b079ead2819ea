/*
 * Runs on the checker's Looper thread and maps message codes to UI work: 1 copies progress to the
 * bar and percent label, 2 installs the APK, 3 shows the update prompt. Other codes are ignored.
 * Code 1 needs showDownloadDialog to have run first.
 */
package com.talvovio.aijiawang.xiaokong.money;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	final UpdateChecker updater;

	UpdateHandler(UpdateChecker updater) {
		this.updater = updater;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			updater.progressBar.setProgress(updater.progress);
			updater.progressText.setText(updater.progress + "%");
			break;
		case 2:
			updater.installApk();
			break;
		case 3:
			updater.showUpdateDialog();
			break;
		}
	}
}

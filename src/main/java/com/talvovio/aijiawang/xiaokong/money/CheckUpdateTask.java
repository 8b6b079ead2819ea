/*
 * Runs on a background thread. It fetches the version XML from the URL in the UpdatePackage string
 * resource and stores the parsed map and remote version on the shared UpdateChecker. When a newer
 * version is found it sends message 3, and the handler shows the prompt on its own thread.
 */
package com.talvovio.aijiawang.xiaokong.money;

import com.talvovio.aijiawang.xiaokong.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class CheckUpdateTask implements Runnable {
	final UpdateChecker updater;

	CheckUpdateTask(UpdateChecker updater) {
		this.updater = updater;
	}

	@Override
	public void run() {
		try {
			URL url = new URL(updater.context.getResources().getString(R.string.UpdatePackage));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Only reads are limited, to 5 * 1000 = 5000 ms; no connect timeout is set.
			conn.setReadTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			InputStream inputStream = conn.getInputStream();
			updater.versionInfo = updater.parseVersionXml(inputStream);
			try {
				// A missing or non-numeric version is swallowed and leaves remoteVersion at its
				// previous value, which starts at 1.
				updater.remoteVersion = Integer.valueOf(updater.versionInfo.get("version"));
			}catch(Exception e) {
				
			}
			if (updater.hasNewVersion()) {
				updater.handler.sendEmptyMessage(3);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}

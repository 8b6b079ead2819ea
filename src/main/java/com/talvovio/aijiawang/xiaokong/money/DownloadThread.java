/*
 * Downloads the file given by owner.versionInfo ("url" for the source, "name" for the file name)
 * into a download folder on external storage. As it goes, it writes owner.apkDir and
 * owner.progress and posts messages to owner.handler.
 */
package com.talvovio.aijiawang.xiaokong.money;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadThread extends Thread {
	
    final UpdateChecker owner;
    
    DownloadThread(UpdateChecker checker) {
    	owner = checker;
    }
    
    @Override
    public void run() {
		super.run();
		// Any exception ends the thread without sending a handler message.
		try {
			String sdcard;
			// Without mounted external storage the thread ends at once, and nothing is downloaded
			// or reported.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				sdcard = Environment.getExternalStorageDirectory() + "/";
			} else {
				return;
			}
			owner.apkDir = sdcard + "download";
			URL url = new URL(owner.versionInfo.get("url"));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			int max = conn.getContentLength();
			InputStream input = conn.getInputStream();
			File file = new File(owner.apkDir);
			if (!file.exists()) {
				file.mkdir();
			}
			String dirPath = file.getCanonicalPath();
			file = new File(owner.apkDir, owner.versionInfo.get("name"));
			// Stops unless the resolved target lies inside the download folder, so a name
			// containing ../ cannot place the file elsewhere.
			if (!file.getCanonicalPath().startsWith(dirPath + File.separator)) {
				input.close();
				return;
			}
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buf = new byte[1024];
			int len = 0;
			int count = 0;
			do {
				len = input.read(buf);
				count += len;
				// Percentage of the reported content length; for example, 512 of 2048 bytes gives
				// 25. Message 1 reports progress and message 2 marks the end of the stream.
				owner.progress = (int) (((float) count / max) * 100);
				owner.handler.sendEmptyMessage(1);
				if (len <= 0) {
					owner.handler.sendEmptyMessage(2);
					break;
				}
				fos.write(buf, 0, len);
				// Set by CancelDownloadListener and checked only after a write, so one more chunk
				// can be written after a cancel.
				if (owner.downloading) {
					break;
				}
			} while(true);
			fos.close();
			input.close();		
		} catch (Exception e) {
			
		}
	}
}

/*
 * Waits two seconds off the main thread, then posts message 0 to SplashActivity's handler.
 */
package com.talvovio.aijiawang.xiaokong.activity;

/** Keeps the splash screen up for a moment, then tells SplashHandler to try the auto-login. */
class SplashThread extends Thread {
	final SplashActivity activity;

	SplashThread(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			// An interrupt only cuts the wait short; the message is still sent.
			e.printStackTrace();
		}
		activity.handler.sendEmptyMessage(0);
	}
}

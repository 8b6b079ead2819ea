// Stand-in for the Umeng update SDK's result listener (com.umeng.update).
package com.umeng.update;

/** status: 0 update available, 1 none, 2 skipped (not on Wi-Fi), 3 the check failed or timed out. */
public interface UmengUpdateListener {
	void onUpdateReturned(int status, UpdateResponse response);
}

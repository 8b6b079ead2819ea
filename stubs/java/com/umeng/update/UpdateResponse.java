// Stand-in for the Umeng update SDK's update record (com.umeng.update).
package com.umeng.update;

/** The update record the update server returned. */
public class UpdateResponse {
	public final boolean hasUpdate;
	public final String version;
	public final String updateLog;
	/** Where the new package can be downloaded. */
	public final String path;

	public UpdateResponse(boolean hasUpdate, String version, String updateLog, String path) {
		this.hasUpdate = hasUpdate;
		this.version = version;
		this.updateLog = updateLog;
		this.path = path;
	}
}

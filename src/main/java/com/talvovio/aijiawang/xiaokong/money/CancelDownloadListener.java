/*
 * Handles cancelling the download dialog: it dismisses the dialog and sets owner.downloading, the
 * flag DownloadThread checks after each written chunk to stop.
 */
package com.talvovio.aijiawang.xiaokong.money;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener {
	
    final UpdateChecker owner;
    
    CancelDownloadListener(UpdateChecker checker) {
    	owner = checker;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.downloading = true;
	}

}

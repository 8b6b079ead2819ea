/*
 * Handles the confirm button of the update prompt: it closes that dialog, then has UpdateChecker
 * show its download dialog.
 */
package com.talvovio.aijiawang.xiaokong.money;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	
    final UpdateChecker owner;
    
    ConfirmClickListener(UpdateChecker checker) {
    	owner = checker;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.showDownloadDialog();
	}

}

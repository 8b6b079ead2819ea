/*
 * Handles a dialog's cancel button for UpdateChecker by dismissing the dialog without changing any
 * UpdateChecker state.
 */
package com.talvovio.aijiawang.xiaokong.money;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	
    final UpdateChecker owner;
    
    CancelClickListener(UpdateChecker checker) {
    	owner = checker;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}

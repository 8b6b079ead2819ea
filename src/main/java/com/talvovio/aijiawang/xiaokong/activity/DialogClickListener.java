/*
 * Dialog button listener that keeps a CustomerExistsHandler reference; its onClick body is empty,
 * so pressing the button runs no code of its own.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener
{
  
  final CustomerExistsHandler host;
  
  DialogClickListener(CustomerExistsHandler customerExistsHandler) {
    host = customerExistsHandler;
  }

public void onClick(DialogInterface dialog, int which) {
			
}
}

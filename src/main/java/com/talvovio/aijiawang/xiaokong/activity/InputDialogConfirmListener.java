/*
 * Confirm-button handler for a text-input dialog: it reads the dialog's EditText and passes the
 * text to updateField under the field name it was created with.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * 输入弹窗中按下确定按钮的事件
 */
class InputDialogConfirmListener implements DialogInterface.OnClickListener{

	final ExistingCustomerDialogListener owner;
	private final EditText input;
	private final String fieldName;
	
	InputDialogConfirmListener(ExistingCustomerDialogListener owner, EditText input, String fieldName){
		this.owner = owner;
		this.input = input;
		this.fieldName = fieldName;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String name = input.getText().toString();
		// The text is passed as typed; an empty input gives an empty string, not null.
		owner.owner.popup.builder.updateField(fieldName, name);
	}

}

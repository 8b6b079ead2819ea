/*
 * When a button of the first dialog is pressed, opens a second dialog saying the customer already
 * exists, showing the counselor name from the given JSON and an editable remarks box. Confirming
 * hands that remarks field and the customer id to DialogConfirmListener, and cancelling only
 * closes the dialog.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;

class ContactExistsDialogListener implements android.content.DialogInterface.OnClickListener {
	final CustomerExistsHandler owner;
	private final JSONObject info;
	private final String id;
	ContactExistsDialogListener(CustomerExistsHandler owner, JSONObject info, String id){
		this.owner = owner;
		this.info = info;
		this.id = id;
	}
	public void onClick(android.content.DialogInterface arg0, int arg1) {
		// The context for the new views and dialog comes from the owner's popup builder field, so
		// that popup must still be set when this runs.
		EditText edtTxt = new EditText(owner.popup.builder);
		edtTxt.setGravity(Gravity.START);
		edtTxt.setHeight(200);
		edtTxt.setBackground(owner.popup.builder.getResources().getDrawable(R.drawable.loginback3));
		AlertDialog.Builder b = new AlertDialog.Builder(owner.popup.builder).setTitle("该客户已经存在")
				.setMessage("申请客户给我\n\n顾问：\t"+info.getString("counselorName")+"\n\n备注：")
				.setView(edtTxt).setPositiveButton("确定", new DialogConfirmListener(this, edtTxt, id))
				.setNegativeButton("取消", null);
		
		b.show();
	}
	
	
}

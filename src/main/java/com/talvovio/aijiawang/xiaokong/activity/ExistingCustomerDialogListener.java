/*
 * Responds to a tap on a first dialog by showing a second dialog saying the customer already
 * exists, with the current counselor's name and a text box for a note. Its confirm button hands
 * this listener, the text box and customerId to InputDialogConfirmListener; cancel just closes it.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;

class ExistingCustomerDialogListener implements DialogInterface.OnClickListener {
    final CustomerExistsHandler owner;
    private final JSONObject customerInfo;
    private final String customerId;

    ExistingCustomerDialogListener(CustomerExistsHandler owner, JSONObject customerInfo, String customerId) {
        this.owner = owner;
        this.customerInfo = customerInfo;
        this.customerId = customerId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // owner.popup.builder serves as the Context for both the text box and the new dialog, so
        // it must still be alive when the first dialog is tapped.
        EditText inputServer = new EditText(owner.popup.builder);
        inputServer.setGravity(Gravity.START);
        // setHeight takes pixels, so the box is 200 pixels tall whatever the screen density.
        inputServer.setHeight(200);
        inputServer.setBackground(owner.popup.builder.getResources().getDrawable(R.drawable.loginback3));
        new AlertDialog.Builder(owner.popup.builder).setTitle("该客户已经存在")
                .setMessage("提醒对方顾问\n\n顾问：\t" + customerInfo.getString("counselorName")
                        + "\n\n备注：")// 设置内容
                .setView(inputServer).setPositiveButton("确定", new InputDialogConfirmListener(this, inputServer, customerId)).setNegativeButton("取消", null)// 设置取消按钮
                .show();
    }
}

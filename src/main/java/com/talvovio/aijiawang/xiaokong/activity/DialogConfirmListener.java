/*
 * When the dialog is confirmed, reads the EditText's current text and passes it, with the key
 * fixed at construction, to the builder reached through owner.owner.popup.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class DialogConfirmListener implements DialogInterface.OnClickListener {
    private final String key;
    private final EditText editText;
    final ContactExistsDialogListener owner;

    DialogConfirmListener(ContactExistsDialogListener owner, EditText editText, String key) {
        this.owner = owner;
        this.editText = editText;
        this.key = key;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is read at click time rather than at construction, so it holds what the user
        // typed.
        String inputStr = editText.getText().toString();
        owner.owner.popup.builder.confirmInput(key, inputStr);
    }
}

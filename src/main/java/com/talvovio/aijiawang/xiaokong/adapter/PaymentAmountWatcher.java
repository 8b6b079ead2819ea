/*
 * Writes each edit of an installment amount field back into the adapter's record array, at the
 * position the watcher was created for. Only afterTextChanged acts, and empty or null text leaves
 * the record's earlier paymentAmount in place.
 */
package com.talvovio.aijiawang.xiaokong.adapter;

import android.text.Editable;
import android.text.TextWatcher;

class PaymentAmountWatcher implements TextWatcher {
    final InstallmentAddAdapter owner;
    private final int position;

    PaymentAmountWatcher(InstallmentAddAdapter installmentAddAdapter, int position) {
        this.owner = installmentAddAdapter;
        this.position = position;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence vs, int before, int after, int start) {
    }

    public void afterTextChanged(Editable vs) {
        if (vs != null && !"".equals(vs.toString())) {
            this.owner.currentItem = this.owner.records.getJSONObject(this.position);
            // The text is stored as typed, as a string such as "1500".
            this.owner.currentItem.put("paymentAmount", vs.toString());
            // This stores the record back at its own position.
            this.owner.records.set(this.position, this.owner.currentItem);
        }
    }
}

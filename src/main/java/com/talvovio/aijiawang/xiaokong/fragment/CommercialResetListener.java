/*
 * Resets the commercial form by clearing the amount and returning both spinners to sy's defaults,
 * term index 7 and discount index 6; the result views keep their last values.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.view.View;

class CommercialResetListener implements View.OnClickListener {
    final CommercialLoanFragment owner;

    CommercialResetListener(CommercialLoanFragment owner) {this.owner = owner;}

    @Override
    public void onClick(View view) {
        owner.amountEditText.setText("");
        owner.termSpinner.setSelection(7, true);
        owner.discountSpinner.setSelection(6, true);
    }
}

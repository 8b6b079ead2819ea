/*
 * Clears the amount and returns the term spinner to index 7, the default from setUpViews; the
 * result views keep their last values.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.view.View;

class ProvidentFundResetListener implements View.OnClickListener {
    final ProvidentFundFragment owner;

    ProvidentFundResetListener(ProvidentFundFragment owner) {this.owner = owner;}

    @Override
    public void onClick(View view) {
        owner.amountEditText.setText("");
        owner.termSpinner.setSelection(7, true);
    }
}

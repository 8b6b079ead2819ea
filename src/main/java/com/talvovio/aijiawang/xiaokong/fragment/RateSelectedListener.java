/*
 * Puts the discounted commercial rate for a chosen discount index into a rate input, using
 * CombinedLoanFragment.getlvv1.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import java.math.BigDecimal;

class RateSelectedListener implements AdapterView.OnItemSelectedListener {
    final CombinedLoanFragment fragment;
    EditText targetInput;
    public RateSelectedListener(CombinedLoanFragment combinedloanfragment, EditText editText) {
    	fragment = combinedloanfragment;
    	targetInput = editText;
    }

	@Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // new BigDecimal(double) keeps the exact binary value, so half-down rounding to two places
        // only differs from half-up on exact ties.
        targetInput.setText((new BigDecimal(fragment.getlvv1(i))).setScale(2, BigDecimal.ROUND_HALF_DOWN).toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}

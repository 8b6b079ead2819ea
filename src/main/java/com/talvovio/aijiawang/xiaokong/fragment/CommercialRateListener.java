/*
 * Writes the discount spinner's rate into the rate field. getlvv1 scales the base rate by
 * position, and the result is rounded half down to two decimals as a BigDecimal string, which uses
 * a point in any locale and so parses with Double.parseDouble.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import java.math.BigDecimal;

class CommercialRateListener implements AdapterView.OnItemSelectedListener {
    final CommercialLoanFragment owner;
    EditText rateView;

    public CommercialRateListener(CommercialLoanFragment owner, EditText rateView) {
        this.owner = owner;
        this.rateView = rateView;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        double d = owner.getlvv1(i);
        rateView.setText(new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_DOWN).toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {}
}

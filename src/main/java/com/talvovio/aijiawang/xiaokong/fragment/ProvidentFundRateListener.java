/*
 * Sets the rate field from the term spinner's position. The first five positions use
 * FdjsqActivity.mixedRate and the rest use FdjsqActivity.fundRate, each formatted to two decimals.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.talvovio.aijiawang.xiaokong.activity.FdjsqActivity;

import java.util.Locale;

class ProvidentFundRateListener implements AdapterView.OnItemSelectedListener {
    final ProvidentFundFragment owner;
    EditText rateView;

    public ProvidentFundRateListener(ProvidentFundFragment owner, EditText rateView) {
        this.owner = owner;
        this.rateView = rateView;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // position <= 4 即 position in [0, 4]
        if (i <= 4) {
            // Formatted with a point in any locale, as Double.parseDouble reads it on calculate.
            rateView.setText(String.format(Locale.US, "%.02f", FdjsqActivity.mixedRate));
        } else {
            // Positions 5 and up, including the default index 7, take the fund rate.
            rateView.setText(String.format(Locale.US, "%.02f", FdjsqActivity.fundRate));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {}
}

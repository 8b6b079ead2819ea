/*
 * Fills a rate input from a spinner choice: positions 0 to 4 put FdjsqActivity.mixedRate in the
 * field, and every later position puts FdjsqActivity.fundRate there.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.talvovio.aijiawang.xiaokong.activity.FdjsqActivity;

import java.util.Locale;

class AmountSelectedListener implements AdapterView.OnItemSelectedListener {
	EditText targetInput;
    final CombinedLoanFragment fragment;
	public AmountSelectedListener(CombinedLoanFragment combinedloanfragment, EditText editText){
		fragment = combinedloanfragment;
		targetInput = editText;
	}
    /**
     * The text is formatted with Locale.US, so the decimal separator stays a dot on any device
     * locale; "%.02f" turns 4.9 into "4.90".
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        // 前五项与其余选项使用不同的利率
        if (pos <= 4)
            targetInput.setText(String.format(Locale.US, "%.02f", FdjsqActivity.mixedRate));
        else
            targetInput.setText(String.format(Locale.US, "%.02f", FdjsqActivity.fundRate));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}

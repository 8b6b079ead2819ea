/*
 * Keeps the down-payment amount in ChangeFuKuanActivity consistent after each edit and refreshes
 * the activity's unpaidAmount from it. When the field has text, it drops a leading zero, cuts
 * input with more than two decimals back to two places, and clamps the amount to totalAmount when
 * that total is positive. It then stores totalAmount minus the field's current value as
 * unpaidAmount, rounded to two places if needed.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.talvovio.aijiawang.xiaokong.money.NumberUtils;

/**
 * 输入金额框的监听函数，同时计算剩余金额
 */
class AmountTextWatcher2 implements TextWatcher {
    final ChangeFuKuanActivity activity;

    AmountTextWatcher2(ChangeFuKuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(activity.downPaymentEdit.getText().toString())){
            // Only the first character is removed, so an entry like "05" becomes "5".
            if(s.toString().substring(0, 1).equals("0")){

                activity.downPaymentEdit.setText(s.toString().substring(1));
            }
            try {
                if(s.toString().contains(".")) {
                    // More than two decimals, e.g. "12.345": the dot at index 2 is before length-3
                    // = 3, so the field is rewritten with the value rounded to two places; "12.34"
                    // gives 2 < 2 and is kept.
                    if (s.toString().indexOf(".") < s.toString().length() - 3) {
                        activity.downPaymentEdit.setText(NumberUtils.normal(NumberUtils.round(
                                activity.doubleValue(s.toString()),2)));
                    }
                }
                if (NumberUtils.compare(activity.doubleValue(s.toString()), activity.totalAmount) == 1 && NumberUtils.compare(activity.totalAmount, 0.0) == 1) {
                    activity.downPaymentEdit.setText(NumberUtils.normal(activity.totalAmount));
                }
                if (NumberUtils.compare(activity.totalAmount, 0.0) == 1){
                    // Reads the field again rather than s, so any rounding or clamping above is
                    // already applied; e.g. total 100 and field 30.5 give 69.5.
                    double dUnpaidAmount = NumberUtils.sub(activity.totalAmount, activity.doubleValue(activity.downPaymentEdit.getText().toString()));
                    String strUnpaidAmount = NumberUtils.normal(dUnpaidAmount);
                    // Applies the same more-than-two-decimals test to the difference's string
                    // form.
                    if (strUnpaidAmount.contains(".") && (strUnpaidAmount.length() - 3 > strUnpaidAmount.indexOf("."))) {
                        activity.unpaidAmount = NumberUtils.round(dUnpaidAmount, 2);
                    } else {
                        activity.unpaidAmount = dUnpaidAmount;
                    }
                }
            } catch (Exception e) {
            }
        }
        }

    }

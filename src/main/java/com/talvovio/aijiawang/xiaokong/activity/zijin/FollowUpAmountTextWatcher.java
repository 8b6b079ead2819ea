/*
 * Tidies the amount typed in FollowUpPayActivity's downDzMoneyInput after each edit. A leading
 * zero is dropped, and input with more than two decimals is rounded back to two places through
 * NumberUtils. No remaining amount is computed.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.talvovio.aijiawang.xiaokong.money.NumberUtils;

/**
 * 输入金额框的监听函数
 */
class FollowUpAmountTextWatcher implements TextWatcher {
    final FollowUpPayActivity activity;

    FollowUpAmountTextWatcher(FollowUpPayActivity activity) {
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
        if (!TextUtils.isEmpty(activity.downDzMoneyInput.getText().toString())){
            if(s.toString().substring(0, 1).equals("0")){

                activity.downDzMoneyInput.setText(s.toString().substring(1));
            }
            // Any exception from parsing or rounding is swallowed, and the text stays as typed.
            try {
                if(s.toString().contains(".")) {
                    // For example, in "3.456" the dot at index 1 is before length-3 = 2, so the
                    // text is replaced; "3.45" is left alone.
                    if (s.toString().indexOf(".") < s.toString().length() - 3) {
                        activity.downDzMoneyInput.setText(NumberUtils.normal(NumberUtils.round(
                                activity.doubleValue(s.toString()),2)));
                    }
                }

            } catch (Exception e) {
            }
        }
        }

    }

/*
 * Runs after each edit of the fragment's deposit field. It first posts a StatusMessage on the
 * default EventBus, then stores the field's parsed value in the host activity's depositAmount.
 */
package com.talvovio.aijiawang.xiaokong.buyerinfo;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.talvovio.aijiawang.xiaokong.activity.transdetails.AddDingGou;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;

import de.greenrobot.event.EventBus;

class DiscountTextWatcher implements TextWatcher {
    final DingJinAddFragment fragment;

    DiscountTextWatcher(DingJinAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The event is posted before depositAmount changes, so a subscriber that handles it on the
        // posting thread and reads depositAmount sees the value from before this edit.
        EventBus.getDefault().post(new StatusMessage("EDITZHEKOU", 52));
        // An empty field or text that does not parse as a double sets the activity's deposit to 0,
        // and the host activity must be an AddDingGou.
        if (!TextUtils.isEmpty(fragment.depositEdit.getText().toString())) {

            // Double.parseDouble trims surrounding whitespace, so " 12.5 " stores 12.5, while
            // "12,5" throws NumberFormatException and falls into the catch below.
            try {
                ((AddDingGou) fragment.getActivity()).depositAmount = Double.parseDouble(fragment.depositEdit.getText().toString());
            } catch (NumberFormatException e) {
                ((AddDingGou) fragment.getActivity()).depositAmount = 0;
            }
        } else {
            ((AddDingGou) fragment.getActivity()).depositAmount = 0;
        }

    }


}

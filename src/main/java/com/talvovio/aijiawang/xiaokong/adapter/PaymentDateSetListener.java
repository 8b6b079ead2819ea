/*
 * Receives the date chosen for one installment row, shows it in that row's date field and stores
 * the same text as the record's paymentDate.
 */
package com.talvovio.aijiawang.xiaokong.adapter;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;


class PaymentDateSetListener implements DatePickerDialog.OnDateSetListener {
    final PaymentDateClickListener owner;
    private final int position;
    private final View itemView;

    PaymentDateSetListener(PaymentDateClickListener paymentDateClickListener, int position, View view) {
        this.owner = paymentDateClickListener;
        this.position = position;
        this.itemView = view;
    }

    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.owner.owner.currentItem = this.owner.owner.records.getJSONObject(this.position);
        // The picker's month counts from zero, so one is added, and month and day are padded to
        // two digits. For example, monthOfYear 2 and dayOfMonth 7 give "-03-07" after the year.
        String month = String.valueOf(monthOfYear + 1);
        String d = String.valueOf(dayOfMonth);
        if (month.length() < 2) {
            month = "0" + month;
        }
        if (d.length() < 2) {
            d = "0" + d;
        }
        String dateText = year + "-" + month + "-" + d;
        // The field is found again in the row view captured at click time, and the adapter's
        // shared dateView is repointed to it.
        this.owner.owner.dateView = (TextView) this.itemView.findViewById(R.id.fenqiDate);
        this.owner.owner.dateView.setText(dateText);
        this.owner.owner.currentItem.put("paymentDate", this.owner.owner.dateView.getText().toString());
        // This stores the same object back at its position, so the array keeps its size and
        // matches getCount.
        this.owner.owner.records.set(this.position, this.owner.owner.currentItem);
    }
}

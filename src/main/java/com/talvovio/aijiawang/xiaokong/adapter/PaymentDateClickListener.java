/*
 * Opens the date dialog for one installment row, seeded with today's year, month and day from
 * Calendar. The chosen date goes to a PaymentDateSetListener that carries the same position and
 * row view, so it can update both the record and the field.
 */
package com.talvovio.aijiawang.xiaokong.adapter;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.activity.NoStopDatePickerDialog2;

import java.util.Calendar;

class PaymentDateClickListener implements View.OnClickListener {
    final InstallmentAddAdapter owner;
    private final int position;
    private final View itemView;

    PaymentDateClickListener(InstallmentAddAdapter installmentAddAdapter, int position, View view) {
        this.owner = installmentAddAdapter;
        this.position = position;
        this.itemView = view;
    }

    public void onClick(View v) {
        Calendar cal = Calendar.getInstance();
        new NoStopDatePickerDialog2(this.owner.context, new PaymentDateSetListener(this, this.position, this.itemView),
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
    }
}

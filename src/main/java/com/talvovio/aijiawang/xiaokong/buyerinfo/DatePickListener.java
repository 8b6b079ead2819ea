/*
 * Turns the date picked in a DatePickerDialog into zero-padded "yyyy-MM-dd" text and writes it
 * into the date view of the fragment reached through the held DateClickListener.
 */
package com.talvovio.aijiawang.xiaokong.buyerinfo;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;

class DatePickListener implements DatePickerDialog.OnDateSetListener {
    final DateClickListener listener;

    DatePickListener(DateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // The picker gives months from 0, so monthOfYear 2 becomes "3" here and then "03" below;
        // day 7 likewise becomes "07".
        String month = String.valueOf(monthOfYear + 1);// 月份是从0开始的
        String day = String.valueOf(dayOfMonth);
        if (month.length() < 2) {
            month = "0" + month;
        }
        if (day.length() < 2) {
            day = "0" + day;
        }
        String sDate = year + "-" + month + "-" + day;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        listener.fragment.dateView.setText(sDate);
    }


}

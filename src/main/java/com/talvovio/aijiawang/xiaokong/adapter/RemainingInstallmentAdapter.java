/*
 * Shows the remaining repayment schedule from a fastjson array, one row per record, with a
 * Chinese-numeral period label, the amount and the due date. The label comes from the row position
 * rather than a field of the record. A missing amount or date shows "无数据". The array must not be
 * null, because getCount reads its size directly.
 */
package com.talvovio.aijiawang.xiaokong.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;

public class RemainingInstallmentAdapter extends BaseAdapter {
    private MyApplication app;
    private JSONArray records;
    private final String[] chineseUnits = new String[]{"", "十", "百", "千", "万", "十万", "百万", "千万", "亿", "十亿", "百亿", "千亿", "万亿"};
    private final char[] chineseDigits = new char[]{'零', '一', '二', '三', '四', '五', '六', '七', '八', '九'};
    private TextView dateView, amountView, numberText;

    public RemainingInstallmentAdapter(MyApplication app, JSONArray jsonArr) {
        this.app = app;
        this.records = jsonArr;
    }

    /**
     * Converts n digit by digit, writing each nonzero digit followed by the unit for its place.
     * For example, 12 gives "一十二", 20 gives "二十" and 1005 gives "一千零五". An n of zero returns an
     * empty string, which getView never asks for because it passes position + 1.
     */
    private String toChineseNumber(int n) {
        String strTemp = String.valueOf(n);
        char[] a = strTemp.toCharArray();
        StringBuilder cnStr = new StringBuilder();
        int len = a.length;
        boolean isZero = false;
        for (int i = 0; i < len; i++) {
            int k = Integer.parseInt(String.valueOf(a[i]));
            // A zero is written only if the digit after it is not zero, and it never takes a
            // unit; runs of zeros collapse into one "零" and trailing zeros are dropped.
            isZero = k == 0;
            String unit = chineseUnits[len - i - 1];
            if (isZero) {
                // The last digit has no digit after it, so a trailing zero is never written.
                if (i < len - 1 && '0' != a[i + 1]) {
                    cnStr.append(chineseDigits[k]);
                }
            } else {
                cnStr.append(chineseDigits[k]);
                cnStr.append(unit);
            }
        }
        return cnStr.toString();
    }

    public int getCount() {
        return records.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(app, R.layout.item_fenqipayshow, null);
        }
        JSONObject jsonObject = this.records.getJSONObject(position);
        numberText = (TextView) convertView.findViewById(R.id.qinum);
        amountView = (TextView) convertView.findViewById(R.id.instalment_One_Amount);
        dateView = (TextView) convertView.findViewById(R.id.instalmentdate);

        // Position 0 becomes "一期还款" and position 9 becomes "一十期还款".
        String months = toChineseNumber(position + 1);
        numberText.setText(months + "期还款");

        if (jsonObject.getString("paymentAmount") != null) {
            // The amount is shown as the raw string, with no "元" suffix.
            amountView.setText(jsonObject.getString("paymentAmount"));
        } else {
            amountView.setText("无数据");
        }
        if (jsonObject.getString("paymentDate") != null) {
            // Only the first ten characters of paymentDate are shown.
            dateView.setText(jsonObject.getString("paymentDate").substring(0, 10));
        } else {
            dateView.setText("无数据");
        }
        return convertView;
    }
}

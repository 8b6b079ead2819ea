/*
 * Shows a read-only installment schedule from a fastjson array. Each row gets a period label in
 * Chinese numerals, the unpaid amount and the due date. Depending on the mode passed at
 * construction, a row also shows either the paid amount and date or a hidden section. The view
 * fields are overwritten on every getView call and hold only the last bound row. The array must
 * not be null, because getCount reads its size directly.
 */
package com.talvovio.aijiawang.xiaokong.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;
import com.talvovio.aijiawang.xiaokong.money.NumberUtils;

public class InstallmentPlanAdapter extends BaseAdapter {
    private RelativeLayout layout;
    private TextView paidDateView;
    private TextView paidAmountView;
    private TextView unpaidDateView;
    private TextView unpaidAmountView;

    private MyApplication app;
    private JSONArray records;
    private final String[] chineseUnits = new String[]{"", "十", "百", "千", "万", "十万", "百万", "千万", "亿", "十亿", "百亿", "千亿", "万亿"};
    private final char[] chineseDigits = new char[]{'零', '一', '二', '三', '四', '五', '六', '七', '八', '九'};
    private TextView periodView;
    /**
     * Mode 0 fills the paid amount and paid date, mode 1 hides the ghbjcdvf layout, and any other
     * value does neither.
     */
    private int mode;

    public InstallmentPlanAdapter(MyApplication app, JSONArray jsonArr, int m) {
        this.app = app;
        this.records = jsonArr;
        this.mode = m;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Same conversion as in the remaining-installment adapter, e.g. 10 becomes "一十"; a zero
     * "number" becomes "零".
     */
    private String toChineseNumber(int n) {
        // Each decimal digit is converted in turn, and its unit is picked by its distance from the
        // last digit. For 105 the digits 1, 0, 5 give "一百", then "零" because the next digit is
        // nonzero, then "五", which makes "一百零五". A negative n fails in parseInt on the minus sign.
        String strTemp = String.valueOf(n);
        char[] a = strTemp.toCharArray();
        StringBuilder cnStr = new StringBuilder();
        int len = a.length;
        boolean isZero = false;
        for (int i = 0; i < len; i++) {
            int k = Integer.parseInt(String.valueOf(a[i]));
            isZero = k == 0;
            String unit = chineseUnits[len - i - 1];
            if (isZero) {
                // The len == 1 test is what lets a single 0 through. A zero inside a longer number
                // is written only before a nonzero digit, so 1005 gives "一千零五".
                if (len == 1 || (i < len - 1 && '0' != a[i + 1])) {
                    cnStr.append(chineseDigits[k]);
                }
            } else {
                cnStr.append(chineseDigits[k]);
                cnStr.append(unit);
            }
        }
        return cnStr.toString();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        JSONObject jsonObject = this.records.getJSONObject(position);
        if (convertView == null) {
            convertView = View.inflate(app, R.layout.item_fenqi, null);
        }
        periodView = (TextView) convertView.findViewById(R.id.qinum);
        // getIntValue returns 0 for a missing "number" field, which is shown as "零".
        String numbers = toChineseNumber(jsonObject.getIntValue("number")) + "期";
        periodView.setText(numbers);
        unpaidAmountView = (TextView) convertView.findViewById(R.id.nopay);
        unpaidDateView = (TextView) convertView.findViewById(R.id.topaydate);
        try {
            // The unpaid amount is paymentAmount minus toAccountAmount; a missing or non-numeric
            // field shows "无数据" instead.
            unpaidAmountView.setText(NumberUtils.sub(Double.parseDouble(jsonObject.getString("paymentAmount")), Double.parseDouble(jsonObject.getString("toAccountAmount"))) + "元");
        } catch (Exception e1) {
            unpaidAmountView.setText("无数据");
        }
        if (jsonObject.getString("paymentDate") != null) {
            // The due date shows only the first ten characters of paymentDate.
            unpaidDateView.setText(jsonObject.getString("paymentDate").substring(0, 10));
        } else {
            unpaidDateView.setText("无数据");
        }
        if (this.mode == 0) {
            paidAmountView = (TextView) convertView.findViewById(R.id.payed);
            paidDateView = (TextView) convertView.findViewById(R.id.payeddate);
            // The paid amount is shown as the raw text of toAccountAmount followed by "元", with no
            // number parsing.
            paidAmountView.setText(jsonObject.getString("toAccountAmount") + "元");
            if (jsonObject.getString("toAccountDate") != null) {
                paidDateView.setText(jsonObject.getString("toAccountDate").substring(0, 10));
            } else {
                paidDateView.setText("无数据");
            }
        } else if (this.mode == 1) {
            // The mode is fixed for the adapter, so a recycled row in mode 1 never needs this
            // section shown again.
            this.layout = (RelativeLayout) convertView.findViewById(R.id.ghbjcdvf);
            this.layout.setVisibility(View.GONE);
        }
        return convertView;
    }
}

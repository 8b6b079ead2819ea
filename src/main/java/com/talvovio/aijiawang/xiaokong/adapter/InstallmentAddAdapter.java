/*
 * Builds the editable rows of an installment plan, each with its period number, a payment date
 * that opens a date picker, and an amount field. Edits to the amount and date are written back
 * into the shared record array. getView attaches a PaymentDateClickListener and a
 * PaymentAmountWatcher to each row, and both write through this adapter's records, currentItem and
 * dateView fields. The row count comes from the constructor rather than the array, so records must
 * hold at least that many objects.
 */
package com.talvovio.aijiawang.xiaokong.adapter;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;

public class InstallmentAddAdapter extends BaseAdapter {
    /**
     * Number of installments to display, fixed at construction, and getView reads records at every
     * position below it.
     */
    int count;
    private MyApplication app;
    Context context;
    JSONArray records;

    private TextView numberView;
    /**
     * Scratch reference that the watcher and the date listener set just before updating a record,
     * so it holds whichever record was edited last.
     */
    JSONObject currentItem;
    TextView dateView;
    private ImageView backView;

    public InstallmentAddAdapter(MyApplication app, Context addInstallmentActivity,
                                 JSONArray numberRecords, int Fenqicount) {
        super();
        this.app = app;
        context = addInstallmentActivity;
        records = numberRecords;
        this.count = Fenqicount;
    }

    public int getCount() {
        return this.count;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(app, R.layout.item_addfenqi, null);
        }
        numberView = (TextView) convertView.findViewById(R.id.number);
        dateView = (TextView) convertView.findViewById(R.id.fenqiDate);
        backView = (ImageView) convertView.findViewById(R.id.back);
        EditText fenqiAmount = (EditText) convertView.findViewById(R.id.fenqiAmount);
        // The watcher from the earlier binding is kept under the R.id.fenqiAmount tag key,
        // separate from the plain position tag set below.
        Object oldWatcher = fenqiAmount.getTag(R.id.fenqiAmount);
        if (oldWatcher instanceof TextWatcher) {
            fenqiAmount.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // Period labels start at one, so position 2 shows "第3期".
        numberView.setText("第" + (position + 1) + "期");
        if (this.records.getJSONObject(position).getString("paymentDate") != null) {
            dateView.setText(this.records.getJSONObject(position).getString("paymentDate").substring(0, 10));
        }
        // This first setText runs while no watcher is attached, so the integer part (for example
        // "1500" from "1500.00") writes nothing back. The later setText replaces it with the full
        // value.
        if (this.records.getJSONObject(position).getString("paymentAmount") != null
                && this.records.getJSONObject(position).getString("paymentAmount").indexOf(".") >= 0) {
            fenqiAmount.setText(this.records.getJSONObject(position).getString("paymentAmount")
                    .substring(0, this.records.getJSONObject(position).getString("paymentAmount").indexOf(".")));
        }
        dateView.setTag(Integer.valueOf(position));
        dateView.setOnClickListener(new PaymentDateClickListener(this, position, convertView));
        fenqiAmount.setTag(Integer.valueOf(position));
        // The watcher of the previous binding is removed above, so a recycled EditText carries
        // only the watcher for this position.
        PaymentAmountWatcher amountWatcher = new PaymentAmountWatcher(this, position);
        fenqiAmount.addTextChangedListener(amountWatcher);
        fenqiAmount.setTag(R.id.fenqiAmount, amountWatcher);
        if (this.records.getJSONObject(position).getString("paymentAmount") != null) {
            // This setText fires the watcher attached for this position.
            fenqiAmount.setText(this.records.getJSONObject(position).getString("paymentAmount"));
        }
        return convertView;
    }
}

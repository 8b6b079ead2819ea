/*
 * Builds editable rows, one per opportunity group. Each row has a title with the group's name, its
 * choice type and whether it is required, a grid of its items, and an optional input for an
 * "other" value. mode picks the field that marks a group as required: getIncomtel for 0 and
 * getVisitor for 1. A view holder caches each row's views and text watcher. editingPosition, set
 * by EditTouchListener when an input is touched, lets a redraw return focus and the cursor to that
 * row's input.
 */
package com.talvovio.aijiawang.xiaokong.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;
import com.talvovio.aijiawang.xiaokong.custom.GridViewCustom;
import com.talvovio.aijiawang.xiaokong.listener.OpportGridClickListener;
import com.talvovio.aijiawang.xiaokong.model.OpportunityInfo;

import java.util.List;

/**
 * 通用客源adapter
 */
public class OpportAdapter extends BaseAdapter {

    private MyApplication app;
    /**
     * A value of 0 reads getIncomtel and a value of 1 reads getVisitor when deciding the required
     * marker.
     */
    private int mode;

    /**
     * One field is shared by all rows and rebuilt at the start of every getView before it is used
     * in the title.
     */
    private String typeLabel;

    List<OpportunityInfo> opports;

    OnChangedTextListener changedTextListener;

    /**
     * -1 means no row; otherwise it holds the Integer tag of the input last touched.
     */
    int editingPosition = -1;

    public OpportAdapter(List<OpportunityInfo> opports, MyApplication app, int mode) {
        this.opports = opports;
        this.app = app;
        this.mode = mode;
    }

    @Override
    public int getCount() {

        return opports != null ? opports.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return opports.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // For example, choice type "1" with incomtel "2" in mode 0 gives "(复选/必选)", and with any
        // other incomtel it gives "(复选)".
        switch (opports.get(position).getChoicetype()) {
            case "0":
                typeLabel = "(单选";
                break;
            case "1":
                typeLabel = "(复选";
                break;
        }
        switch (mode) {
            case 0:
                if (opports.get(position).getIncomtel().equals("2")) {
                    typeLabel += "/必选)";
                } else {
                    typeLabel += ")";
                }

                break;
            case 1:
                if (opports.get(position).getVisitor().equals("2")) {
                    typeLabel += "/必选)";
                } else {
                    typeLabel += ")";
                }

                break;
        }

        OpportViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(app, R.layout.item_opport, null);
            // A holder and watcher are created only with a new row view and stay with it from then
            // on. upDataPosition tells the watcher which row it serves after each reuse.
            holder = new OpportViewHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.opportName);
            holder.itemGrid = (GridViewCustom) convertView.findViewById(R.id.opportItemName);

            holder.otherInput = (EditText) convertView.findViewById(R.id.opportOthers);
            holder.textWatcher = new OtherTextWatcher(this);
            holder.otherInput.addTextChangedListener(holder.textWatcher);

            holder.upDataPosition(position);
            convertView.setTag(holder);
        } else {
            holder = (OpportViewHolder) convertView.getTag();
            // A recycled row removes its watcher before adding it again, so only one registration remains.
            holder.otherInput.removeTextChangedListener(holder.textWatcher);
            holder.otherInput.addTextChangedListener(holder.textWatcher);
            holder.upDataPosition(position);
        }
        // EditTouchListener reads this tag to learn which row's input was touched.
        holder.otherInput.setTag(position);

        holder.title.setText(opports.get(position).getOpportname() + typeLabel);
        // A fresh item adapter and grid click listener are made on every bind, both in mode 2,
        // with this row's group and position.
        holder.itemGrid.setAdapter(new OpportItemAdapter(2, opports.get(position), app, position));
        holder.itemGrid.setOnItemClickListener(new OpportGridClickListener(2, opports.get(position).getChoicetype(), position, opports, app));

        if (!opports.get(position).isHaveOther()) {
            holder.otherInput.setVisibility(View.GONE);
        } else {
            holder.otherInput.setVisibility(View.VISIBLE);
        }

        // The watcher was already moved to this position above, so the change this setText reports
        // is attributed to the current row.
        holder.otherInput.setText(opports.get(position).getOther());
        holder.otherInput.setOnTouchListener(new EditTouchListener(this));

        // Only the input whose row was last touched regains focus, with the cursor at the end;
        // every other row's input loses focus, which covers reused views that had it before.
        if (editingPosition == position) {
            holder.otherInput.requestFocus();
            holder.otherInput.setSelection(holder.otherInput.getText().length());
            holder.upDataPosition(position);
        } else {
            holder.otherInput.clearFocus();
            holder.upDataPosition(position);
        }
        return convertView;
    }

    public void setOnChangedTextListener(OnChangedTextListener changedTextListener) {
        this.changedTextListener = changedTextListener;
    }
}

/*
 * Opens an OpportSelectDialog for a clicked BuilderOpportAdapter row and passes it the row's
 * position and items view. The dialog is kept in the adapter's popup field and shown at bottom
 * centre, with zero offsets, in the window of the activity's R.id.popuwindowShow view.
 */
package com.talvovio.aijiawang.xiaokong.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.popup.OpportSelectDialog;

class OpportItemClickListener implements View.OnClickListener {

    final BuilderOpportAdapter adapter;
    private final int position;
    private final TextView itemNameView;

    OpportItemClickListener(BuilderOpportAdapter adapter, int position, TextView itemNameView) {
        this.adapter = adapter;
        this.position = position;
        this.itemNameView = itemNameView;
    }

    @Override
    public void onClick(View v) {
        adapter.popup = new OpportSelectDialog(adapter.activity, adapter.app, position, itemNameView);
        adapter.popup.showAtLocation((View) adapter.activity.findViewById(R.id.popuwindowShow), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}

/*
 * Single-choice highlighting for SelectionPopup's grid. Each tap restores the previously tapped
 * cell to the normal look, highlights the new one and records its text as the popup's
 * selectedValue.
 */
package com.talvovio.aijiawang.xiaokong.popup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;

class SelectionItemClickListener implements AdapterView.OnItemClickListener {
    final SelectionPopup popup;
    private final MyApplication application;
    /**
     * The last highlighted cell, null until the first tap. It lives in this listener rather than
     * in MyApplication, so dismissAndClear has nothing to reset.
     */
    private TextView selectedView;

    SelectionItemClickListener(SelectionPopup popup, MyApplication application) {
        this.popup = popup;
        this.application = application;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (selectedView != null) {
            selectedView.setTextColor(application.getResources().getColor(R.color.qianhei));
            selectedView.setBackgroundResource(R.drawable.opportgriditem);
        }
        selectedView = (TextView) view.findViewById(R.id.opportItemName);
        selectedView.setTextColor(application.getResources().getColor(R.color.white));
        selectedView.setBackgroundResource(R.drawable.opportgriditemclick);
        popup.selectedValue = selectedView.getText().toString();
    }
}

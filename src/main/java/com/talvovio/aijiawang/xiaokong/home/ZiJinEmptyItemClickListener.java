/*
 * Item click listener bound to a CapitalFragment whose handler ignores every tap, so attaching it
 * makes list rows do nothing when tapped.
 */
package com.talvovio.aijiawang.xiaokong.home;

import android.view.View;
import android.widget.AdapterView;

class ZiJinEmptyItemClickListener implements AdapterView.OnItemClickListener {
    final CapitalFragment fragment;

    ZiJinEmptyItemClickListener(CapitalFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
        // 点击时不做任何处理
    }
}

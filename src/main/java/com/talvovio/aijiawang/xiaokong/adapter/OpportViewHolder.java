/*
 * Caches one OpportAdapter row's title, item grid, "other" input and that input's text watcher,
 * and passes each new position on to the watcher.
 */
package com.talvovio.aijiawang.xiaokong.adapter;

import android.widget.EditText;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.custom.GridViewCustom;

/**
 * 用于填写客源界面的复用
 */
class OpportViewHolder {

    final OpportAdapter owner;
    public TextView title;
    public GridViewCustom itemGrid;
    public EditText otherInput;

    OtherTextWatcher textWatcher;

    public OpportViewHolder(OpportAdapter owner, TextView titme, GridViewCustom itemGrid, EditText otherInput) {
        this.owner = owner;
        this.title = titme;
        this.itemGrid = itemGrid;
        this.otherInput = otherInput;
    }

    /**
     * textWatcher must already be set; OpportAdapter assigns it before the first call.
     */
    public void upDataPosition(int mPosition) {
        textWatcher.upDataPosition(mPosition);
    }

    public OpportViewHolder(OpportAdapter owner) {
        this.owner = owner;
    }
}

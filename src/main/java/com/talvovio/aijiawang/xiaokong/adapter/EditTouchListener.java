/*
 * Records which OpportAdapter row is being edited on every touch of an input, by reading the
 * Integer tag OpportAdapter sets on it.
 */
package com.talvovio.aijiawang.xiaokong.adapter;

import android.view.MotionEvent;
import android.view.View;

class EditTouchListener implements View.OnTouchListener {

    final OpportAdapter adapter;

    EditTouchListener(OpportAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        adapter.editingPosition = (Integer) v.getTag();
        // Returning false leaves the touch unconsumed, so the EditText still takes focus and
        // places its cursor as usual.
        return false;
    }
}

/*
 * Single-method callback that hands a MotionEvent to its implementer.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.MotionEvent;

public interface TouchEventListener {
    public void onTouchEvent(MotionEvent ev);
}

/*
 * Shrinks the canvas as the menu opens, from 1.0 when closed to 0.75 when fully open; for example,
 * percentOpen 0.4 gives 1-0.1 = 0.9. The pivot is at the right edge, half the height down.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.graphics.Canvas;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.CanvasTransformer;

class ZoomOutTransformer implements CanvasTransformer {
    final MainActivity3 activity;

    ZoomOutTransformer(MainActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void transformCanvas(Canvas canvas, float percentOpen) {
        float scale = (float) (1 - percentOpen * 0.25);
        canvas.scale(scale, scale, canvas.getWidth(),
                canvas.getHeight() / 2);
    }

}

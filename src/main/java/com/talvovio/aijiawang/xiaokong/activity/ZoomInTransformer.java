/*
 * Scales the sliding menu canvas linearly from 0.75 when closed to 1.0 when fully open; for
 * example, half open gives 0.5*0.25+0.75 = 0.875. The pivot is at minus half the width and half
 * the height.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.graphics.Canvas;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.CanvasTransformer;

class ZoomInTransformer implements CanvasTransformer {
    final MainActivity3 activity;

    ZoomInTransformer(MainActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void transformCanvas(Canvas canvas, float percentOpen) {
        float scale = (float) (percentOpen * 0.25 + 0.75);
        canvas.scale(scale, scale, -canvas.getWidth() / 2,
                canvas.getHeight() / 2);
    }
}

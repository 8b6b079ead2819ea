/*
 * Scales MainActivity2's sliding menu canvas from 75% when closed up to full size when open.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.graphics.Canvas;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.CanvasTransformer;

/**
 * @Description:侧滑菜单画布缩放动画
 */
class MainActivity2CanvasZoomInTransformer implements CanvasTransformer {
    final MainActivity2 mainActivity2;

    MainActivity2CanvasZoomInTransformer(MainActivity2 mainActivity2) {
        this.mainActivity2 = mainActivity2;
    }

    @Override
    public void transformCanvas(Canvas canvas, float percentOpen) {
        // Linear in percentOpen: 0 gives 0.75, 0.5 gives 0.875, 1 gives 1.0.
        float scale = (float) (percentOpen * 0.25 + 0.75);
        // Pivot x is -width/2, left of the canvas, and y is at mid-height.
        canvas.scale(scale, scale, -canvas.getWidth() / 2,
                canvas.getHeight() / 2);
    }
}

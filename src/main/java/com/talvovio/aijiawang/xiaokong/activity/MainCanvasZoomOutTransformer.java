/*
 * Shrinks MainActivity's canvas from full size to 75% as the sliding menu opens.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.graphics.Canvas;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.CanvasTransformer;

/**
 * @Description:侧滑菜单画布缩放动画
 */
class MainCanvasZoomOutTransformer implements CanvasTransformer {
    final MainActivity mainActivity;

    MainCanvasZoomOutTransformer(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void transformCanvas(Canvas canvas, float percentOpen) {
        // percentOpen 0 gives 1.0, 0.5 gives 0.875, 1 gives 0.75.
        float scale = (float) (1 - percentOpen * 0.25);
        // The pivot is at the right edge and mid-height, so that point stays fixed.
        canvas.scale(scale, scale, canvas.getWidth(),
                canvas.getHeight() / 2);
    }
}

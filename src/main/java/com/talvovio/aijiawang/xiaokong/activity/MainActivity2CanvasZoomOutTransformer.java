/*
 * Shrinks MainActivity2's canvas from full size to 75% as the sliding menu opens.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.graphics.Canvas;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.CanvasTransformer;

/**
 * @Description:侧滑菜单画布缩放动画
 */
class MainActivity2CanvasZoomOutTransformer implements CanvasTransformer {
    final MainActivity2 mainActivity2;

    MainActivity2CanvasZoomOutTransformer(MainActivity2 mainActivity2) {
        this.mainActivity2 = mainActivity2;
    }

    @Override
    public void transformCanvas(Canvas canvas, float percentOpen) {
        // percentOpen 0 gives 1.0, 0.5 gives 0.875, 1 gives 0.75.
        float scale = (float) (1 - percentOpen * 0.25);
        // The pivot sits at the right edge and mid-height, so that point stays fixed while the
        // rest scales toward it.
        canvas.scale(scale, scale, canvas.getWidth(),
                canvas.getHeight() / 2);
    }
}

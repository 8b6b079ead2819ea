/*
 * When the sliding menu closes, tells the user menu fragment to dismiss its change-photo layout
 * and passes in that fragment's own photoLayout.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnClosedListener;

/**
 * @Description:侧滑菜单关闭事件监听器
 */
class MainActivity2MenuClosedListener implements OnClosedListener {
    final MainActivity2 mainActivity2;

    MainActivity2MenuClosedListener(MainActivity2 mainActivity2) {
        this.mainActivity2 = mainActivity2;
    }

    @Override
    public void onClosed() {
        mainActivity2.userMenuFragment
                .disMissChangeUserPhoto(mainActivity2.userMenuFragment.photoLayout);
    }
}

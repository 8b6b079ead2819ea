/*
 * When the sliding menu closes, tells the user fragment to dismiss its change-photo layout, using
 * that fragment's own photoLayout.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnClosedListener;

/**
 * @Description:侧滑菜单关闭事件监听器
 */
class MainMenuClosedListener implements OnClosedListener {
    final MainActivity mainActivity;

    MainMenuClosedListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClosed() {
        mainActivity.userFragment
                .disMissChangeUserPhoto(mainActivity.userFragment.photoLayout);
    }
}

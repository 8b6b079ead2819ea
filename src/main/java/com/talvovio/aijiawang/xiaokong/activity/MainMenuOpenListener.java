/*
 * Closes all of MainActivity's drawers when the sliding menu opens, so a drawer left open does not
 * stay under the menu.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnOpenListener;

/**
 * @Description:侧滑菜单打开事件监听器
 */
class MainMenuOpenListener implements OnOpenListener {
    final MainActivity mainActivity;

    MainMenuOpenListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onOpen() {
        mainActivity.drawerLayout.closeDrawers();
    }
}

/*
 * Closes every open drawer in MainActivity2's DrawerLayout when the sliding menu opens, so a
 * drawer does not stay open under the menu.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnOpenListener;

/**
 * @Description:侧滑菜单打开事件监听器
 */
class MainActivity2MenuOpenListener implements OnOpenListener {
    final MainActivity2 mainActivity2;

    MainActivity2MenuOpenListener(MainActivity2 mainActivity2) {
        this.mainActivity2 = mainActivity2;
    }

    @Override
    public void onOpen() {
        mainActivity2.drawerLayout.closeDrawers();
    }
}

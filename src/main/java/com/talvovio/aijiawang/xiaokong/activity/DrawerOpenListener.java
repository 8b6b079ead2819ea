/*
 * When the sliding menu opens, every drawer in the activity's DrawerLayout is closed, so the two
 * menus are not left open together.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnOpenListener;

//侧面菜单打开
class DrawerOpenListener implements OnOpenListener {
    final MainActivity3 activity;

    DrawerOpenListener(MainActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen() {
        activity.drawerLayout.closeDrawers();
    }
}

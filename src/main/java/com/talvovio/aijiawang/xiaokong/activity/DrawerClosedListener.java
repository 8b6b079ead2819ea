/*
 * When the sliding menu finishes closing, it asks the user fragment to hide its change-photo
 * layout, passing in that fragment's own photoLayout view.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnClosedListener;

//关闭sildingMenu的监听
class DrawerClosedListener implements OnClosedListener {
    final MainActivity3 activity;

    DrawerClosedListener(MainActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClosed() {
        activity.userFragment.disMissChangeUserPhoto(activity.userFragment.photoLayout);
    }
}

/*
 * Switches the main screen's tabs. The clicked view's id picks one of four fragments, calls the
 * matching show method on MainActivity3, then calls showEndTitle with that fragment. Any other id
 * is ignored.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;

//四个fragment的点击事件，使之相互显示隐藏
public class TabClickListener implements View.OnClickListener {
    final MainActivity3 activity;

    public TabClickListener(MainActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // One instance can serve all four tab views because the branch depends only on the clicked
        // view's id.
        switch (view.getId()) {
            case R.id.homeFragment:
                activity.showHome();
                activity.showEndTitle(activity.homeFragment);
                break;
            case R.id.xiaokongFragment:
                activity.showXiaoKong();
                activity.showEndTitle(activity.xiaokongFragment);
                break;
            case R.id.transFragment:
                activity.showTrans();
                activity.showEndTitle(activity.transFragment);
                break;
            case R.id.gongjuFragment:
                activity.showGongJu();
                activity.showEndTitle(activity.gongjuFragment);
                break;
        }
    }
}

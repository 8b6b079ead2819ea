/*
 * Maps the main menu's list positions to activities started through MainActivity.startActivity,
 * and shows an in-development toast for any position with no case.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

/**
 * @Description:主菜单点击监听器
 */
class MainMenuItemClickListener implements OnItemClickListener {
    final MainActivity mainActivity;

    MainMenuItemClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Cases follow list order, so reordering the menu items changes which screen opens;
        // position 3 has no case and, like 6 and above, falls to the toast.
        switch (position) {
            case 0:
                mainActivity.startActivity(BuilderActivity.class);
                break;
            case 1:
                mainActivity.startActivity(FollowUpActivity.class);
                break;
            case 2:
                mainActivity.startActivity(TransactionActivity.class);
                break;

            case 4:
                mainActivity.startActivity(Report.class);
                break;
            case 5:
                mainActivity.startActivity(GongjuActivity.class);
                break;
            default:
                Toast.makeText(mainActivity.app, "该功能正在开发", Toast.LENGTH_SHORT)
                        .show();
                break;
        }
    }
}

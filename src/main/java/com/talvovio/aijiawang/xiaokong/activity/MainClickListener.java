/*
 * Routes MainActivity's view clicks by id: it opens the secondary sliding menu, starts the add,
 * today's call or visit, backlog and message screens, and toggles the project drawer.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;

public class MainClickListener implements View.OnClickListener {

    final MainActivity mainActivity;

    public MainClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Each click that uses intent or bundle assigns it again, so no branch reads a value left from
     * an earlier click.
     */
    private Intent intent;

    private Bundle bundle;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user:
                mainActivity.slidingMenu.showSecondaryMenu();
                break;
            case R.id.addBuilder:

                intent = new Intent(mainActivity.app, AddBuilder.class);
                mainActivity.overridePendingTransition(R.anim.next_in,
                        R.anim.next_out);
                mainActivity.startActivity(intent);

                break;
            case R.id.toadyCall:
                bundle = new Bundle();
                // "Call" and "Visit" match the JSON keys HomeInfoResponseHandler reads for the two
                // home counters.
                bundle.putString("type", "Call");
                mainActivity.startActivity(TodayTelAndCome.class, bundle);
                break;
            case R.id.todayCome:
                bundle = new Bundle();
                bundle.putString("type", "Visit");
                mainActivity.startActivity(TodayTelAndCome.class, bundle);
                break;
            case R.id.backlog:

                mainActivity.startActivity(BackLog.class);
                break;
            case R.id.projectNameLiner:
                // The toggle reads the app-wide drawIsOpen flag instead of asking the
                // DrawerLayout; MainDrawerListener also sets that flag on open and close, which
                // keeps it in step when the drawer is swiped.
                if (mainActivity.app.isDrawIsOpen()) {
                    mainActivity.drawerLayout.closeDrawers();
                    mainActivity.app.setDrawIsOpen(false);
                } else {
                    mainActivity.app.setDrawIsOpen(true);
                    mainActivity.drawerLayout.openDrawer(Gravity.LEFT);
                }

                break;
            case R.id.xiaoxi:
                // Any open drawer is closed before the message screen starts.
                mainActivity.drawerLayout.closeDrawers();
                intent = new Intent(mainActivity.app, GetXiaoXi.class);
                mainActivity.overridePendingTransition(R.anim.next_in,
                        R.anim.next_out);
                mainActivity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}

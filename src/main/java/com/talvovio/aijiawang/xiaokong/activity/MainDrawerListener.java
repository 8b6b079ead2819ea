/*
 * Keeps the app-wide drawIsOpen flag in step with MainActivity's drawer, and refreshes the
 * drawer's city and project names from the app's current project on each open.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.view.View;

class MainDrawerListener implements DrawerListener {

    final MainActivity mainActivity;

    MainDrawerListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        mainActivity.app.setDrawIsOpen(true);
        // Read on every open, so a changed project shows the next time the drawer opens;
        // getProject() must not return null here.
        mainActivity.cityNameDrawText.setText(mainActivity.app
                .getProject().getCityname());

        mainActivity.projectNameDrawText.setText(mainActivity.app
                .getProject().getProjectname());

    }

    @Override
    public void onDrawerClosed(View drawerView) {
        mainActivity.app.setDrawIsOpen(false);
    }
}

/*
 * Shows three guide pages in a ViewPager with a circle indicator and changes the back key. Back
 * steps to the previous page, and on the first page it asks for a second press before closing the
 * app.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.Toast;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.fragment.GuideFragment1;
import com.talvovio.aijiawang.xiaokong.fragment.GuideFragment2;
import com.talvovio.aijiawang.xiaokong.fragment.GuideFragment3;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 引导页
 *
 */
public class GuidePageActivity extends BaseActivity implements OnPageChangeListener {
    private ViewPager pager;
    List<Fragment> fragments;

    private CirclePageIndicator indicator;

    /**
     * Static, so the pending state belongs to the class and outlives this instance. While it is
     * true, the next back press on page 0 exits.
     */
    static Boolean exitPending = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        pager = (ViewPager) findViewById(R.id.pager);

        fragments = new ArrayList<Fragment>();
        fragments.add(new GuideFragment1());
        fragments.add(new GuideFragment2());
        fragments.add(new GuideFragment3());
        pager.setAdapter(new GuidePagerAdapter(this, getSupportFragmentManager()));

        this.indicator = (CirclePageIndicator) this.findViewById(R.id.indicator);
        this.indicator.setViewPager(pager);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {

    }

    @Override
    public void onBackPressed() {
        // From page 2 back goes to page 1, and from page 1 to page 0. Only a press on page 0
        // reaches the exit check.
        if (pager.getCurrentItem() != 0) {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        } else {
            exitOnDoubleBack();
        }
    }

    /**
     * The first press sets the flag, shows the toast and schedules ResetFlagTask on a new Timer
     * after 2000 ms. A press while the flag is still true finishes the activity and ends the
     * process with System.exit(0).
     */
    protected void exitOnDoubleBack() {

        if (exitPending == false) {
            exitPending = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();

            new Timer().schedule(new ResetFlagTask(this), 2000L);
        } else {
            finish();

            System.exit(0);
        }
    }
}

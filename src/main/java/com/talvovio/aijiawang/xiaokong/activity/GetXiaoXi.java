/*
 * Shows messages in two tabs labelled 通知 and 申请, which hold a NotificationFragment and an
 * ApplicationListFragment in a ViewPager with a TabPageIndicator. An optional "page" extra picks
 * the starting tab. The activity stays registered on the EventBus from onCreate to onDestroy.
 * Leaving through goback posts a TypedCode with code 1313 and text ChangeProject before the screen
 * closes.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.model.TypedCode;
import com.talvovio.aijiawang.xiaokong.fragment.ApplicationListFragment;
import com.talvovio.aijiawang.xiaokong.fragment.NotificationFragment;
import com.viewpagerindicator.TabPageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取消息页面
 *
 */
public class GetXiaoXi extends BaseActivity implements OnPageChangeListener {

    private TabPageIndicator indicator;
    public static final String[] TAB_TITLES = new String[]{"通知", "申请"};
    private Fragment noticeFragment;
    private Fragment applyFragment;
    public ViewPager pager;
    private Bundle extras;

    List<Fragment> fragments;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaoxi);
        EventBus.getDefault().register(this);
        initViews();
    }

    /**
     * This method lets the registration succeed, because EventBus 2 rejects a subscriber that has
     * no onEvent method. The body is empty, so TypedCode events have no effect here.
     */
    public void onEventMainThread(TypedCode code) {

    }

    private void initViews() {
        this.extras = this.getIntent().getExtras();
        this.indicator = (TabPageIndicator) this.findViewById(R.id.indicator);
        this.pager = (ViewPager) this.findViewById(R.id.xiaoXiShengQing);

        this.fragments = new ArrayList<Fragment>();

        this.noticeFragment = new ApplicationListFragment();
        this.applyFragment = new NotificationFragment();

        // The page order comes from this list. Page 0 is applyFragment, a NotificationFragment,
        // and page 1 is noticeFragment, an ApplicationListFragment, matching TAB_TITLES 通知 then
        // 申请.
        this.fragments.add(this.applyFragment);
        this.fragments.add(this.noticeFragment);

        GetXiaoXiPagerAdapter adapter = new GetXiaoXiPagerAdapter(this, this.getSupportFragmentManager());
        this.pager.setAdapter(adapter);
        this.indicator.setViewPager(this.pager);
        // A "page" of 1 selects tab 0 and a "page" of 2 selects tab 1. A missing key reads as 0,
        // and 0 or any other value leaves the pager on its first page.
        if (this.extras != null) {
            if (this.extras.getInt("page") == 1) {
                this.pager.setCurrentItem(0);
            } else if (this.extras.getInt("page") == 2) {
                this.pager.setCurrentItem(1);
            }
        }

        this.indicator.setOnPageChangeListener(this);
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
    public void goback(View v) {
        // Posted before the activity closes, so other subscribers get the event while this one is
        // still registered.
        EventBus.getDefault().post(new TypedCode(1313, "ChangeProject"));
        this.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Hosts the follow-up lists as two tabs, calls and visits, in a ViewPager driven by a
 * TabPageIndicator, and reacts to StatusMessage events posted on the EventBus. The activity
 * registers with the bus in onCreate and unregisters in onDestroy, so events reach it only while
 * it exists. A message either updates one tab title with its text or opens the phone dialer with a
 * number. The pager adapter and the sort listener are built with this activity and can reach the
 * public pager and sortOrder fields.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.talvovio.aijiawang.xiaokong.fragment.FollowUpTelFragment;
import com.talvovio.aijiawang.xiaokong.fragment.FollowUpVisitorFragment;
import com.viewpagerindicator.TabPageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟进管理页面
 *
 */
public class FollowUpActivity extends BaseActivity implements OnPageChangeListener {
    TabPageIndicator indicator;
    public ViewPager pager;

    Fragment callFragment;
    Fragment visitFragment;
    /**
     * Tab labels in the same order as the fragments list: index 0 is calls, index 1 is visits.
     */
    public static String[] TAB_TITLES = new String[]{"来电", "来访"};
    List<Fragment> fragments;
    FollowUpPagerAdapter adapter;

    private TextView telTitle;
    private TextView visTitle;

    /**
     * Records which tab title the last event updated: 1 for calls, 2 for visits, and 0 before any
     * such event.
     */
    private int selectedType = 0;
    /**
     * Starts as "desc" and is public, so the sort listener built with this activity can read or
     * change it.
     */
    public String sortOrder = "desc";
    Button sortButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followup);
        // Paired with the unregister in onDestroy. EventBus throws if the same instance is
        // registered twice.
        EventBus.getDefault().register(this);
        this.initViews();
    }

    /**
     * EventBus calls this on the main thread for each posted StatusMessage. The codes are checked
     * independently, and a code other than 1, 2 or 3 does nothing. For code 1 with message "5",
     * the call tab title becomes 来电(5).
     */
    public void onEventMainThread(StatusMessage statusMessage) {
        if (statusMessage.getCode() == 1) {
            this.telTitle.setText("来电" + "(" + statusMessage.getMessage() + ")");
            this.selectedType = 1;
        }
        if (statusMessage.getCode() == 2) {
            this.visTitle.setText("来访" + "(" + statusMessage.getMessage() + ")");
            this.selectedType = 2;
        }
        if (statusMessage.getCode() == 3) {
            // Code 3 treats the message as a number, so "13812345678" becomes the URI
            // tel:13812345678. ACTION_DIAL only fills the dialer and does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            this.overridePendingTransition(R.anim.next_in, R.anim.next_out);
            intent.setData(Uri.parse("tel:" + statusMessage.getMessage()));
            startActivity(intent);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {

        this.sortButton = (Button) findViewById(R.id.paixu);
        this.telTitle = (TextView) this.findViewById(R.id.telTitle);
        this.visTitle = (TextView) this.findViewById(R.id.visTitle);

        indicator = (TabPageIndicator) this.findViewById(R.id.indicator);
        pager = (ViewPager) findViewById(R.id.followUp);

        // The list order fixes the page order: the call fragment is page 0 and the visit fragment
        // is page 1, matching TAB_TITLES.
        fragments = new ArrayList<Fragment>();
        callFragment = new FollowUpTelFragment();
        visitFragment = new FollowUpVisitorFragment();
        fragments.add(callFragment);
        fragments.add(visitFragment);

        adapter = new FollowUpPagerAdapter(this, this.getSupportFragmentManager());
        pager.setAdapter(adapter);
        // The adapter must be set on the pager before the indicator is bound, because the
        // indicator reads the pager's adapter to build its tabs.
        indicator.setViewPager(pager);
        // The listener is set on the indicator rather than the pager, because a bound
        // TabPageIndicator takes over the pager's page-change callbacks and forwards them.
        indicator.setOnPageChangeListener(this);

        this.sortButton.setOnClickListener(new SortClickListener(this));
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

    /**
     * Runs the default back handling, then plays the reverse slide animation, and also calls
     * finish explicitly.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
        finish();
    }

    /**
     * A view whose click is routed to goback acts the same as the system back key.
     */
    @Override
    public void goback(View v) {
        this.onBackPressed();
    }
}

/*
 * Shows the follow-up history of one customer by adding a FollowUpHistoryFragment into the
 * historyFollow container when the activity is created.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.fragment.FollowUpHistoryFragment;

/**
 * 多次跟进历史记录
 *
 */
public class FollowUpHistory extends BaseActivity {
    private LinearLayout historyLayout;
    private Bundle extras;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followup_history);
        this.initViews();
    }

    private void initViews() {
        this.historyLayout = (LinearLayout) this.findViewById(R.id.historyFollow);
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

        // The fragment gets the "DETAILS" mode and the "id" extra, and then the extras bundle with
        // "start" set to true. getExtras is dereferenced directly, so this screen must be started
        // with extras.
        FollowUpHistoryFragment historyFragment = new FollowUpHistoryFragment("DETAILS", this.getIntent().getExtras().getString("id"));
        this.extras = this.getIntent().getExtras();
        this.extras.putBoolean("start", true);
        historyFragment.setBundle(this.extras);
        transaction.add(R.id.historyFollow, historyFragment);
        transaction.commit();
    }
}

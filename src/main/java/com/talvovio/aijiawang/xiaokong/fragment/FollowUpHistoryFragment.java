/*
 * Shows a customer's follow-up history and controls two action views: go-to-follow and
 * add-recommendation. The host passes data in through setBundle. If that bundle has start=true, a
 * timer fires after 1.5 s and HistoryHandler loads the history and shows the actions based on the
 * bundle and the user's permissions. HistoryResponseHandler fills the list and copies customer
 * fields from the bundle into this fragment, where the click listeners later read them. EventBus
 * messages with code 789 can also show or hide the recommend view.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.Timer;

public class FollowUpHistoryFragment extends BaseFragment {
    String customerId, customerName, customerSex, customerTel,
            customerPosition, nextFollowDate, customerLevel, argId;
    View rootView;
    ListView historyList;
    TextView gotoFollowView, addRcmdView;
    private Timer timer;
    Message message;
    Bundle arguments = null;
    /**
     * The handler binds to the looper of the thread that constructs the fragment, which lets the
     * timer thread hand the load back to that thread.
     */
    Handler handler = new HistoryHandler(this);

    public FollowUpHistoryFragment() {

    }

    /**
     * If argId is non-null, HistoryResponseHandler does not attach the go-to-follow click
     * listener.
     */
    public FollowUpHistoryFragment(String argId, String customerId) {
        this.argId = argId;
        this.customerId = customerId;
    }

    /**
     * Runs on the main thread once onCreateView has registered the fragment, and arguments must
     * already be set. Code 789 with message "true" shows the recommend view only when the user has
     * Recommend_AS_Agent and ifRecommond is explicitly false. Any other message hides the view.
     */
    public void onEventMainThread(StatusMessage s) {
        if (s.getCode() == 789) {
            if (s.getMessage().equals("true")) {
                if (app.getPermissions().contains("Recommend_AS_Agent")) {
                    if (arguments.getBoolean("ifRecommond", true)) {
                    } else {
                        addRcmdView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                addRcmdView.setVisibility(View.GONE);
            }
        }
    }

    public Bundle getBundle() {
        return this.arguments;
    }

    public void setBundle(Bundle bundle) {
        this.arguments = bundle;
        // start defaults to false, so a bundle without it is only stored.
        boolean start = this.arguments.getBoolean("start", false);
        if (start) {
            // Cancelling the earlier timer means repeated setBundle calls leave only one delayed
            // load pending.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timer.schedule(new HistoryTimerTask(this), 1500);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(app, R.layout.fragment_followup_history, null);
        bindViews();
        // The check prevents a second registration when the view is recreated for the same
        // fragment instance; unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Asks for log entries of type follow for customerId, which comes either from the constructor
     * or from the id copied by an earlier response.
     */
    final void loadHistory() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
        RequestParams params = new RequestParams();
        String getLogUrl = app.getResources().getString(R.string.getLogByCustomerId);
        params.put("id", customerId);
        params.put("type", "follow");
        client.get(getLogUrl, params, new HistoryResponseHandler(this));
    }

    private void bindViews() {
        historyList = (ListView) rootView.findViewById(R.id.followHistory);
        gotoFollowView = (TextView) rootView.findViewById(R.id.gotoFollow);
        addRcmdView = (TextView) rootView.findViewById(R.id.addRcmd);
        addRcmdView.setOnClickListener(new AddBuilderClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result reloads the history; result code 159 also hides the recommend view.
        loadHistory();
        if (resultCode == 159) {
            addRcmdView.setVisibility(View.GONE);
        }
    }
}

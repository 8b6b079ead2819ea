/*
 * Runs on this handler's looper after HistoryTimerTask posts a message. It reloads the history and
 * shows go-to-follow when the arguments contain Customer_Counselor. It shows the recommend view
 * only for users with Recommend_AS_Agent, and only when ifRecommond is explicitly false and the
 * user id equals the counselor argument.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HistoryHandler extends Handler {
    final FollowUpHistoryFragment fragment;
    HistoryHandler(FollowUpHistoryFragment followUpHistoryFragment) {
        this.fragment = followUpHistoryFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.loadHistory();
        if (fragment.arguments.containsKey("Customer_Counselor")) {
            fragment.gotoFollowView.setVisibility(View.VISIBLE);
        }
        if (fragment.app.getPermissions().contains("Recommend_AS_Agent")) {
            if (fragment.arguments.getBoolean("ifRecommond", true)) {

            } else if (fragment.app.getUserInfo().getUserid().equals(
                    fragment.arguments.getString("counselor"))) {
                fragment.addRcmdView.setVisibility(View.VISIBLE);
            }
        }
    }
}

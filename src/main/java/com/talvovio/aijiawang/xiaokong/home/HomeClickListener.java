/*
 * Routes taps on the home screen's views to their targets by view id, so one class can serve every
 * clickable view of HomeFragment. Some ids open an activity through the fragment, some post a
 * StatusMessage on the default EventBus for other subscribers to act on, and the four today cells
 * all open the same activity with different extras.
 */
package com.talvovio.aijiawang.xiaokong.home;

import android.os.Bundle;
import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.AddBuilder;
import com.talvovio.aijiawang.xiaokong.activity.BackLog;
import com.talvovio.aijiawang.xiaokong.activity.BuilderActivity;
import com.talvovio.aijiawang.xiaokong.activity.FollowUpActivity;
import com.talvovio.aijiawang.xiaokong.activity.GetXiaoXi;
import com.talvovio.aijiawang.xiaokong.activity.SearchBuilderHome;
import com.talvovio.aijiawang.xiaokong.activity.TodayTelAndCome;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;

import de.greenrobot.event.EventBus;

public class HomeClickListener implements View.OnClickListener {
    /**
     * Reassigned to a new Bundle in each today case, so extras from an earlier tap never carry
     * over into the next one.
     */
    private Bundle bundle;
    final HomeFragment homeFragment;

    public HomeClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        // Ids not matched by any case fall to default and do nothing, so attaching this listener
        // to an unlisted view is harmless.
        switch (v.getId()) {
            case R.id.followUp:
                homeFragment.startActivity(FollowUpActivity.class);
                break;
            case R.id.xiaoxi:
                // Posts the code 23 event before starting the message activity; what the number
                // means is decided by whichever subscriber receives StatusMessage.
                EventBus.getDefault().post(new StatusMessage("关闭drawlayout",23));
                homeFragment.startActivity(GetXiaoXi.class);
                break;
            case R.id.projectNameLiner:
                // No activity is started here; the code 21 event is left entirely to a
                // StatusMessage subscriber.
                EventBus.getDefault().post(new StatusMessage("切换项目",21));
                break;
            case R.id.user:
                // Like the project case, this tap only posts an event, here with code 22, and
                // opens nothing itself.
                EventBus.getDefault().post(new StatusMessage("用户",22));
                break;
            case R.id.searchUser:
                //实现跳转到搜索页
                homeFragment.startActivity(SearchBuilderHome.class);
                break;
            case R.id.addBuilder:
                homeFragment.startActivity(AddBuilder.class);
                break;
            case R.id.todayFirstCall:
                // The four today cells share TodayTelAndCome and differ only in extras: first call
                // gives type Call and choice 0, first visit Visit and 0, again call Call and 1,
                // again visit Visit and 1.
                bundle = new Bundle();
                bundle.putString("type","Call");
                bundle.putInt("choice",0);
                homeFragment.startActivity(TodayTelAndCome.class,bundle);
                break;
            case R.id.todayFirstVisit:
                bundle = new Bundle();
                bundle.putString("type","Visit");
                bundle.putInt("choice",0);

                homeFragment.startActivity(TodayTelAndCome.class,bundle);
                break;
            case R.id.todayAgainCall:
                bundle = new Bundle();
                bundle.putString("type","Call");
                bundle.putInt("choice",1);
                homeFragment.startActivity(TodayTelAndCome.class,bundle);
                break;
            case R.id.todayAgainVisit:
                bundle = new Bundle();
                bundle.putString("type","Visit");
                bundle.putInt("choice",1);
                homeFragment.startActivity(TodayTelAndCome.class,bundle);
                break;
            case R.id.myBuilders:
                homeFragment.startActivity(BuilderActivity.class);
                break;
            case R.id.myPending:
                homeFragment.startActivity(BackLog.class);
                break;
            default:
                break;
        }
    }


}

/*
 * Pull-to-refresh callbacks for FollowUpVisitorFragment. Pulling down resets to page 1 and
 * reloads. Pulling up moves to the next page and appends it while pages remain. Both directions
 * start a RefreshTask, which ends the spinner about two seconds later, whether or not the request
 * has finished.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class RefreshListener implements OnRefreshListener2<ListView> {
    final ListResponseHandler outer;

    RefreshListener(ListResponseHandler listResponseHandler) {
        outer = listResponseHandler;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        outer.outer.page = 1;
        outer.outer.loadPage(outer.outer.page);
        // The footer label is set back here because a pull-up past the last page replaces it.
        outer.outer.listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        new RefreshTask(outer.outer).execute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        outer.outer.page += 1;
        // For example, with pageCount 3, a pull-up from page 3 makes page 4; no request is sent
        // and the footer shows the end-of-list label.
        if (outer.outer.page > outer.outer.pageCount) {
            outer.outer.listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多的项目了");
        } else {
            outer.outer.appendPage(outer.outer.page);
        }
        new RefreshTask(outer.outer).execute();
    }
}

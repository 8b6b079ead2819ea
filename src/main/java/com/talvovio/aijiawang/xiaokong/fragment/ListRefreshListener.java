/*
 * Pull-to-refresh callbacks for FollowUpTelFragment. Pulling down goes back to page 1 and reloads.
 * Pulling up moves to the next page and loads it, until currentPage passes totalCount; after that
 * only the end label changes. Both directions start ListRefreshTask to stop the refresh animation.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

    class ListRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
        final ListLoadHandler loadHandler;

        ListRefreshListener(ListLoadHandler listLoadHandler) {
            this.loadHandler = listLoadHandler;
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            loadHandler.fragment.currentPage = 1;
            loadHandler.fragment.loadPage(loadHandler.fragment.currentPage);
            loadHandler.fragment.listView.getLoadingLayoutProxy(false, true).
                    setRefreshingLabel("正在加载");
            new ListRefreshTask(loadHandler.fragment).execute();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // currentPage keeps increasing on every pull past the last page until a pull-down
            // resets it; with totalCount 3, the pull to page 4 shows the no-more text.
            loadHandler.fragment.currentPage++;

            if (loadHandler.fragment.currentPage > loadHandler.fragment.totalCount) {
                loadHandler.fragment.listView.getLoadingLayoutProxy(false, true).
                        setRefreshingLabel("没有更多的项目了");
            } else {
                loadHandler.fragment.loadMore(loadHandler.fragment.currentPage);
            }
            new ListRefreshTask(loadHandler.fragment).execute();
        }
    }

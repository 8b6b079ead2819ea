/*
 * Pull-to-refresh listener for the SearchBuilder customer list. Pulling down reloads the list and
 * pulling up asks for the next page. Either way, a delayed task ends the spinner.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

 class CustomerRefreshListener2 implements PullToRefreshBase.OnRefreshListener2 {
     final CustomerListResponseHandler handler;

     CustomerRefreshListener2(CustomerListResponseHandler handler){
         this.handler =handler;
     }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            handler.searchBuilder.reloadVisitList();
            handler.searchBuilder.listView.getLoadingLayoutProxy(false,true).setRefreshingLabel("正在加载");
            // SearchBuilderRefreshTask closes the spinner after a fixed two-second wait, not when
            // the server reply arrives.
            new SearchBuilderRefreshTask(handler.searchBuilder).execute(new Void[0]);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            handler.searchBuilder.pageInfo.setPage_numNow(handler.searchBuilder.pageInfo.getPage_numNow()+1);
            // Example: with page_numNow at 3 and totalPage 3, the pull makes it 4, so only the
            // no-more-items label is shown and no request is made.
            if (handler.searchBuilder.pageInfo.getPage_numNow() > handler.searchBuilder.pageInfo.getTotalPage()) {
                handler.searchBuilder.listView.getLoadingLayoutProxy(false,true).setRefreshingLabel("没有更多的项目了");
            } else {
                handler.searchBuilder.loadVisitList();
            }
            new SearchBuilderRefreshTask(handler.searchBuilder).execute(new Void[0]);
        }
}

/*
 * Pull-to-refresh listener for customer results. Pulling down runs reloadCustomerSearch, and
 * pulling up fetches the next page through searchCustomerList. Both pulls start RefreshTask3 so
 * the indicator is closed afterwards.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class ListRefreshListenerType2 implements OnRefreshListener2<ListView>
{
  final ListLoadHandlerType2 owner;
  
  ListRefreshListenerType2(ListLoadHandlerType2 listLoadHandler) {
    owner = listLoadHandler;
  }

public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
{
	 owner.search.reloadCustomerSearch();
	owner.search.resultList.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
	new RefreshTask3(owner.search).execute();
}

public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
{
	// Incrementing first means one pull past the last page sets page to totalPage plus one and
	// shows the no-more label instead of searching.
	owner.search.pagination.setPage_numNow(owner.search.pagination.getPage_numNow()+1);
	if(owner.search.pagination.getPage_numNow()>owner.search.pagination.getTotalPage()){
	owner.search.resultList.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多的项目了");}else{
       owner.search.searchCustomerList();
	}
	
	new RefreshTask3(owner.search).execute();
}
}

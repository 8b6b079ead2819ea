/*
 * Pull-to-refresh listener for capital results. Pulling down runs reloadCapitalSearch, and pulling
 * up loads the next page through searchCapitalList. Every pull starts RefreshTask3 to close the
 * indicator afterwards.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class ListRefreshListenerType1 implements OnRefreshListener2<ListView>
{
  final ListLoadHandlerType1 owner;
  
  ListRefreshListenerType1(ListLoadHandlerType1 listLoadHandler) {
    owner = listLoadHandler;
  }

public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
{
	 owner.search.reloadCapitalSearch();
	owner.search.resultList.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
	new RefreshTask3(owner.search).execute();
}

public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
{
	// The counter grows before the comparison and is not reset here, e.g. totalPage 4 and page 4
	// become page 5 with no request sent.
	owner.search.pagination.setPage_numNow(owner.search.pagination.getPage_numNow()+1);
	if(owner.search.pagination.getPage_numNow()>owner.search.pagination.getTotalPage()){
	owner.search.resultList.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多的项目了");}else{
       owner.search.searchCapitalList();
	}
	
	new RefreshTask3(owner.search).execute();
}
}

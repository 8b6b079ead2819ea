/*
 * Pull-to-refresh listener for approval results. Pulling down reloads the search from the start,
 * and pulling up asks for the next page through searchApprovalList. Either pull runs RefreshTask3,
 * which ends the refresh indicator after about two seconds.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class ListRefreshListenerType0 implements OnRefreshListener2<ListView>
{
  final ListLoadHandlerType0 owner;
  
  ListRefreshListenerType0(ListLoadHandlerType0 listLoadHandler) {
    owner = listLoadHandler;
  }

public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
{
	 owner.search.reloadApprovalSearch();
	owner.search.resultList.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
	new RefreshTask3(owner.search).execute();
}

public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
{
	// The page number is raised before the check, so with totalPage 2 a pull at page 2 moves to 3
	// and only sets the label.
	owner.search.pagination.setPage_numNow(owner.search.pagination.getPage_numNow()+1);
	if(owner.search.pagination.getPage_numNow()>owner.search.pagination.getTotalPage()){
	owner.search.resultList.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多的项目了");}else{
       owner.search.searchApprovalList();
	}
	
	new RefreshTask3(owner.search).execute();
}
	


}

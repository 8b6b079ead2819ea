/*
 * Pull-to-refresh listener for the customer list that keeps the activity's page counter and starts
 * RefreshTask4 after every pull.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class CustomerRefreshListener implements OnRefreshListener2<ListView>
{
final CustomerListHandler owner;
  
  CustomerRefreshListener(CustomerListHandler customerListHandler) {
    owner = customerListHandler;
  }
  
      public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
    	// Pulling down resets to page 1 and reloads through loadCustomers.
    	owner.activity.page=1;
    	owner.activity.loadCustomers(owner.activity.page);
    
    	owner.activity.listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
    	
    	new RefreshTask4(owner.activity).execute();
	}
	
  	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
  	{
  		// The page is advanced before the bound check, so past the end it keeps growing with each
  		// pull. With pageCount 3, a pull at page 3 moves to 4 and only changes the label.
  		owner.activity.page++;
		if(owner.activity.page > owner.activity.pageCount){
			
			owner.activity.listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多的用户了");}
		else{
			owner.activity.reloadCustomers(owner.activity.page);
		}
			
		new RefreshTask4(owner.activity).execute();
    }


}

/*
 * Routes clicks from the backlog screen's header and filter drawer. The backlog id opens a fresh
 * type popup, saixuan opens the right-hand drawer, and search packs the current filter into a
 * Bundle for BackLogSearch. The five status buttons share one pattern: set filterType,
 * defaultPageSize, pendingLabel and sometimes status on BackLog, close the drawer, then reload the
 * tab chosen by tabIndex. These fields must be set before the reload, because the list handlers
 * read pendingLabel for the title and defaultPageSize for the adapter.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.popup.BackLogTypePopup;
import com.loopj.android.http.RequestParams;

class BackLogClickListener implements View.OnClickListener {
    final BackLog backLog;

    BackLogClickListener(BackLog backLog) {
        this.backLog = backLog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backlog:
                // A new popup is built on every click and stored in filterHelper; the arrow view
                // is also passed to it.
                backLog.filterHelper = new BackLogTypePopup(backLog, backLog.app, backLog.arrowImage);
                backLog.filterHelper.showAsDropDown(backLog.popupView);
                backLog.arrowImage.setBackgroundResource(R.drawable.cityup);
                break;
            case R.id.saixuan:
                backLog.filterDrawer.openDrawer(Gravity.RIGHT);
                break;
            case R.id.search:
                Bundle bundle = new Bundle();
                // requestType goes both into the request parameters and into the Bundle as a plain
                // string.
                RequestParams requestParams1 = backLog.getFilterParams();
                requestParams1.put("requestType", backLog.requestType);
                bundle.putSerializable("request", requestParams1);
                bundle.putString("requestType", backLog.requestType);
                // The "value" entry carries tabIndex, which SearchHandler later reads to choose
                // among its three reloads (0, 1 or 2).
                bundle.putInt("type", backLog.defaultPageSize);
                bundle.putInt("value", backLog.tabIndex);  // 0是审批，1是资金审批，2是客户审批
                bundle.putString("status", backLog.status);
                backLog.startActivity(BackLogSearch.class, bundle);
                break;

            //融合的待审核中的点击事件
            case R.id.shenghezhong:
                backLog.filterType = "Pending";
                backLog.defaultPageSize = 4; //根据待办类型重新设置默认页码
                backLog.status = "Pending"; //根据待办类型重新状态
                backLog.pendingLabel = "待审核";
                backLog.filterDrawer.closeDrawers(); //关闭抽屉
                // Only tab indexes 0, 1 and 2 trigger a reload; any other value updates the fields
                // but fetches nothing.
                if (backLog.tabIndex == 0) {
                    backLog.refreshApprovalTab();
                } else if (backLog.tabIndex == 1) {  //当前tab是资金
                    backLog.refreshCapitalTab();
                } else if (backLog.tabIndex == 2) {
                    backLog.refreshCustomerTab();
                }
                break;
            //融合的已审核的点击事件
            case R.id.yishenghe:
                backLog.filterType = "Reviewed";
                backLog.defaultPageSize = 5;//根据待办类型重新设置默认页码
                backLog.status = "Approved";//根据待办类型重新状态
                // Example: choosing this on tab 1 sets the page size to 5 and, once the reply
                // arrives, the title reads "已审核: " followed by recordsTotal.
                backLog.pendingLabel = "已审核";
                backLog.filterDrawer.closeDrawers();
                if (backLog.tabIndex == 0) {
                    backLog.refreshApprovalTab();
                } else if (backLog.tabIndex == 1) {  //当前tab是资金
                    backLog.refreshCapitalTab();
                } else if (backLog.tabIndex == 2) {
                    backLog.refreshCustomerTab();
                }
                break;

            //融合的预约的点击事件
            case R.id.yuyue:
                // This case and the two after it leave status unchanged, so status keeps whatever
                // the last Pending or Reviewed choice (or its starting value) set.
                backLog.filterType = "Appointment";
                backLog.defaultPageSize = 6;//根据待办类型重新设置默认页码
                backLog.pendingLabel = "预约";
                backLog.filterDrawer.closeDrawers();
                if (backLog.tabIndex == 0) {
                    backLog.refreshApprovalTab();
                } else if (backLog.tabIndex == 1) {  //当前tab是资金
                    backLog.refreshCapitalTab();
                } else if (backLog.tabIndex == 2) {
                    backLog.refreshCustomerTab();
                }
                break;
            //融合的定购的点击事件
            case R.id.dinggou:
                // The page size is 7 here; the five buttons use 4 to 8 in order.
                backLog.filterType = "Booked";
                backLog.defaultPageSize = 7;//根据待办类型重新设置默认页码
                backLog.pendingLabel = "定购";
                backLog.filterDrawer.closeDrawers();
                if (backLog.tabIndex == 0) {
                    backLog.refreshApprovalTab();
                } else if (backLog.tabIndex == 1) {  //当前tab是资金
                    backLog.refreshCapitalTab();
                } else if (backLog.tabIndex == 2) {
                    backLog.refreshCustomerTab();
                }
                break;
            //融合的签约的点击事件
            case R.id.qianyue:
                backLog.filterType = "Signed";
                backLog.defaultPageSize = 8;//根据待办类型重新设置默认页码
                backLog.pendingLabel = "签约";
                backLog.filterDrawer.closeDrawers();
                if (backLog.tabIndex == 0) {
                    backLog.refreshApprovalTab();
                } else if (backLog.tabIndex == 1) {  //当前tab是资金
                    backLog.refreshCapitalTab();
                } else if (backLog.tabIndex == 2) {
                    backLog.refreshCustomerTab();
                }
                break;
        }
    }
}

/*
 * Drives the backlog screens against the seeded store. Counts shown in tabs and titles are
 * compared with counts computed from the store, and list rows are tapped to check the target and
 * extras of the Intent the app starts. Roles are switched through the popup held in filterHelper.
 * The tests cover paging and refreshing decided applications, keyword search, approving and
 * rejecting an ownership application with its effects on the store, and the approval log. Each
 * test first logs in as a seeded user, whose role decides which entries and rows appear.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvovio.aijiawang.xiaokong.AppTest;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.transdetails.DingGouDetails;
import com.talvovio.aijiawang.xiaokong.activity.transdetails.YuYueDetails;

import org.junit.Test;

/** J27–J29, J31: backlog, its search, the ownership application and the approval log. */
public class BacklogJobsTest extends AppTest {

	/** How many of the project's records in the collection are pending (or decided, or of a kind). */
	static int count(String collection, String key, String regex) {
		// Only records with projectId "101" count, and matches() must cover the whole value:
		// "Approved|Rejected" counts both decisions.
		int n = 0;
		for (Object o : server.store.list(collection)) {
			JSONObject r = (JSONObject) o;
			// String.valueOf turns a missing key into "null", which none of the callers' patterns
			// match.
			n += "101".equals(r.getString("projectId")) && String.valueOf(r.getString(key)).matches(regex) ? 1 : 0;
		}
		return n;
	}

	static ListView list(android.app.Activity a, int id) {
		// The inner ListView, whose positions include the pull header at 0.
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** Taps the row at the list position (position 0 is the pull header). */
	static void tapRow(ListView list, int position) {
		// getChildAt takes an index among the visible children, so the position is shifted by the
		// first visible one. A row scrolled out of view gives null.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, 0);
	}

	/** The list position (after the pull header) of the row with that id. */
	static int positionOf(JSONArray rows, String id) {
		for (int i = 0; i < rows.size(); i++) {
			if (id.equals(rows.getJSONObject(i).getString("id"))) {
				// The pull header is at position 0, so rows[0] sits at position 1.
				return i + 1;
			}
		}
		throw new AssertionError("no row " + id + " in " + rows);
	}

	static BackLog openBacklog() {
		BackLog backLog = start(BackLog.class, null);
		// The adapter exists and the pending tab shows a count in parentheses only after the first
		// load has finished.
		waitFor(() -> backLog.adapter != null && text(backLog, R.id.Pending).contains("("));
		return backLog;
	}

	/** Opens the backlog's search for the current tab and types the keyword. */
	static BackLogSearch search(BackLog backLog, String keyword) {
		// The tap only records a start, so the search screen is started by hand with the extras
		// the backlog put in its Intent.
		backLog.findViewById(R.id.search).performClick();
		BackLogSearch search = start(BackLogSearch.class, started(BackLogSearch.class).getExtras());
		((EditText) search.findViewById(R.id.keywords)).setText(keyword);
		// The adapter exists only after results for the keyword have arrived.
		waitFor(() -> search.adapter != null);
		return search;
	}

	@Test
	public void transactionApprovalsShowCountsFilterAndOpen() {
		loginAs("zhuguan", "123456");
		BackLog backLog = openBacklog();
		// The expected counts are computed from the store, so the test follows changes to the seed
		// data.
		int pending = count("transactionApplications", "status", "Pending");
		int reviewed = count("transactionApplications", "status", "Approved|Rejected");
		// The pattern matches both Booked and Cancel_Booked types.
		int booked = count("transactionApplications", "type", "(Cancel_)?Booked");
		assertEquals("待审核: " + pending, text(backLog, R.id.title));
		assertEquals("待审核(" + pending + ")", text(backLog, R.id.Pending));
		assertEquals("已审核(" + reviewed + ")", text(backLog, R.id.Reviewed));
		assertEquals("定购(" + booked + ")", text(backLog, R.id.Booked));
		// On first load the list holds exactly the pending records.
		assertEquals(pending, backLog.dataArray.size());

		backLog.findViewById(R.id.saixuan).performClick();
		backLog.findViewById(R.id.yishenghe).performClick();
		// Each tab reloads from the server, so the title is awaited rather than read at once.
		waitFor(() -> text(backLog, R.id.title).equals("已审核: " + reviewed));
		backLog.findViewById(R.id.dinggou).performClick();
		waitFor(() -> text(backLog, R.id.title).equals("定购: " + booked));

		backLog.findViewById(R.id.shenghezhong).performClick();
		waitFor(() -> text(backLog, R.id.title).equals("待审核: " + pending));
		ListView list = list(backLog, R.id.shenghe);
		// The row is found by its id in the loaded data, so the test does not depend on row order.
		tapRow(list, positionOf(backLog.dataArray, "A711"));
		Intent intent = nextStarted();
		assertEquals(DingGouDetails.class.getName(), intent.getComponent().getClassName());
		// The approval id, the transaction id and the choice flag all travel as extras.
		assertEquals("A711", intent.getStringExtra("approveid"));
		assertEquals("711", intent.getStringExtra("id"));
		assertTrue(intent.getBooleanExtra("choice", false));
	}

	@Test
	public void rolePopupSwitchesTabsWithTheirCounts() {
		loginAs("zhuguan", "123456");
		BackLog backLog = openBacklog();
		backLog.findViewById(R.id.backlog).performClick();
		// Picking an entry in the role popup switches the role, and the tabs reload for it.
		backLog.filterHelper.getContentView().findViewById(R.id.moneyshenhe).performClick();
		int capitalPending = count("capitalApplications", "status", "Pending");
		// Role name, pending count and title update separately, so all three are awaited together.
		waitFor(() -> text(backLog, R.id.name).equals("资金审核")
				&& text(backLog, R.id.Pending).equals("待审核(" + capitalPending + ")")
				&& text(backLog, R.id.title).equals("待审核: " + capitalPending));
		ListView list = list(backLog, R.id.shenghe);
		tapRow(list, positionOf(backLog.dataArray, "901"));
		Intent intent = nextStarted();
		assertEquals(com.talvovio.aijiawang.xiaokong.activity.zijin.ApprovalToAccountActivity.class.getName(),
				intent.getComponent().getClassName());
		// The search covers the current capital role, and its single hit opens the refund approval
		// screen.
		BackLogSearch refunds = search(backLog, "吴刚");
		assertEquals(1, refunds.resultJson.size());
		tapRow(list(refunds, R.id.listMaiFang), 1);
		assertEquals(com.talvovio.aijiawang.xiaokong.activity.zijin.ApprovalRefundActivity.class.getName(),
				nextStarted().getComponent().getClassName());

		backLog.findViewById(R.id.backlog).performClick();
		backLog.filterHelper.getContentView().findViewById(R.id.kehushenghe).performClick();
		// In the seed the customer role has exactly one pending application, so position 1 is that
		// row.
		waitFor(() -> text(backLog, R.id.name).equals("客户审核") && text(backLog, R.id.title).equals("待审核: 1")
				&& text(backLog, R.id.Pending).equals("待审核(1)"));
		tapRow(list, 1);
		intent = nextStarted();
		assertEquals(CustomerApplyActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("6001", intent.getStringExtra("applicationId"));
	}

	@Test
	public void decidedCustomerApplicationsPageAndRefresh() throws Exception {
		loginAs("zhuguan", "123456");
		BackLog backLog = openBacklog();
		backLog.findViewById(R.id.backlog).performClick();
		backLog.filterHelper.getContentView().findViewById(R.id.kehushenghe).performClick();
		// Waits for the new role name and for the adapter to report mode 2 before switching tabs.
		waitFor(() -> text(backLog, R.id.name).equals("客户审核") && backLog.adapter.mode == 2);
		int decided = count("ownershipApplications", "status", "Approved|Rejected");
		backLog.findViewById(R.id.yishenghe).performClick();
		// The first page holds 10 rows, however many decided applications exist.
		waitFor(() -> text(backLog, R.id.title).equals("已审核: " + decided) && backLog.dataArray.size() == 10);
		PullToRefreshListView view = (PullToRefreshListView) backLog.findViewById(R.id.shenghe);
		MessageJobsTest.pull(view, true);
		// One pull up brings the list to the full decided total.
		waitFor(() -> backLog.dataArray.size() == decided);
		MessageJobsTest.pull(view, false);
		// A pull down reloads from the first page, so the list drops back to 10 rows.
		waitFor(() -> backLog.dataArray.size() == 10);
		BackLogSearch search = search(backLog, "高峰");
		assertEquals(1, search.resultJson.size());
		tapRow(list(search, R.id.listMaiFang), 1);
		// started() skips any other Intents until the application screen's Intent appears.
		assertEquals("6003", started(CustomerApplyActivity.class).getStringExtra("applicationId"));
	}

	@Test
	public void applicantSeesOnlyApplicationEntriesAndOwnRequests() {
		loginAs("guwen", "123456");
		BackLog backLog = openBacklog();
		assertEquals("交易申请", text(backLog, R.id.name));
		// Stripping non-digits reads the count from the tab text, so "待审核(3)" gives "3".
		String mine = text(backLog, R.id.Pending).replaceAll("\\D", "");
		assertEquals("待审核: " + mine, text(backLog, R.id.title));
		assertTrue(Integer.parseInt(mine) > 0);
		backLog.findViewById(R.id.backlog).performClick();
		View popup = backLog.filterHelper.getContentView();
		// This login sees neither approval entry, only the application entries.
		assertEquals(View.GONE, popup.findViewById(R.id.shenghe).getVisibility());
		assertEquals(View.GONE, popup.findViewById(R.id.kehushenghe).getVisibility());
		popup.findViewById(R.id.kehushenqing).performClick();
		int decided = count("ownershipApplications", "status", "Approved|Rejected");
		// The reviewed count for the applicant's own requests is compared with the store's decided
		// total.
		waitFor(() -> text(backLog, R.id.name).equals("客户申请") && text(backLog, R.id.Reviewed).equals("已审核(" + decided + ")"));
	}

	@Test
	public void searchFindsByKeywordAndOpensTheRow() {
		loginAs("zhuguan", "123456");
		BackLog backLog = openBacklog();
		BackLogSearch search = search(backLog, "何静");
		assertEquals(1, search.resultJson.size());
		ListView list = list(search, R.id.listMaiFang);
		tapRow(list, 1);
		Intent detail = nextStarted();
		assertEquals(YuYueDetails.class.getName(), detail.getComponent().getClassName());
		assertEquals("A709", detail.getStringExtra("approveid"));
	}

	static CustomerApplyActivity openApplication() {
		Bundle extras = new Bundle();
		extras.putString("applicationId", "6001");
		CustomerApplyActivity activity = start(CustomerApplyActivity.class, extras);
		// The status text fills in only after the application has loaded.
		waitFor(() -> text(activity, R.id.status).equals("待审核"));
		assertEquals("高峰先生", text(activity, R.id.name));
		assertEquals("张晓", text(activity, R.id.user));
		// The action area must be visible, or the approve and reject buttons below cannot be
		// pressed.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.caozuo).getVisibility());
		return activity;
	}

	@Test
	public void approvingAnOwnershipApplicationMovesTheCustomerAndTheCount() {
		loginAs("zhuguan", "123456");
		CustomerApplyActivity activity = openApplication();
		activity.findViewById(R.id.tongguo).performClick();
		// The screen finishes once the server has answered the approval.
		waitFor(activity::isFinishing);
		assertEquals("编辑成功", toast());
		JSONObject apply = server.store.find("ownershipApplications", "id", "6001");
		assertEquals("Approved", apply.getString("status"));
		// After approval the customer's counselor in the store is "1001".
		assertEquals("1001", server.store.find("customers", "id", "2013").getString("counselor"));
		JSONArray notifications = server.store.list("notifications");
		// The newest notification is the last in the list, and it goes to user "1001" for this
		// application.
		JSONObject result = notifications.getJSONObject(notifications.size() - 1);
		assertEquals("6001", result.getString("applicationId"));
		assertEquals("1001", result.getString("userId"));

		BackLog backLog = openBacklog();
		backLog.findViewById(R.id.backlog).performClick();
		backLog.filterHelper.getContentView().findViewById(R.id.kehushenghe).performClick();
		// The count is read after the approval, so it includes the application just decided.
		int decided = count("ownershipApplications", "status", "Approved|Rejected");
		// Pending drops to 0 because 6001 was the role's only pending application.
		waitFor(() -> text(backLog, R.id.Pending).equals("待审核(0)") && text(backLog, R.id.Reviewed).equals("已审核(" + decided + ")"));
	}

	@Test
	public void rejectNeedsARemark() {
		loginAs("zhuguan", "123456");
		CustomerApplyActivity activity = openApplication();
		activity.findViewById(R.id.bohui).performClick();
		// Without a remark the screen only shows a toast: the button stays enabled and the store
		// still says Pending.
		assertEquals("请输入备注信息", toast());
		assertTrue(activity.findViewById(R.id.bohui).isEnabled());
		assertEquals("Pending", server.store.find("ownershipApplications", "id", "6001").getString("status"));

		((EditText) activity.findViewById(R.id.remark)).setText("客户仍由原顾问跟进");
		activity.findViewById(R.id.bohui).performClick();
		waitFor(activity::isFinishing);
		JSONObject apply = server.store.find("ownershipApplications", "id", "6001");
		assertEquals("Rejected", apply.getString("status"));
		assertEquals("客户仍由原顾问跟进", apply.getString("approveRemark"));
		// After a rejection the customer keeps counselor "1002".
		assertEquals("1002", server.store.find("customers", "id", "2013").getString("counselor"));
	}

	@Test
	public void approvalLogOpensFromTheTransactionDetail() {
		loginAs("zhuguan", "123456");
		Bundle extras = new Bundle();
		extras.putString("id", "710");
		extras.putString("requestType", "approval");
		extras.putString("approveid", "A710");
		extras.putString("appStatus", "审核中");
		extras.putBoolean("cancel", true);
		YuYueDetails details = start(YuYueDetails.class, extras);
		// The detail screen hides loadRel once its data has loaded.
		waitFor(() -> details.findViewById(R.id.loadRel).getVisibility() == View.GONE);
		details.findViewById(R.id.shengherizhi).performClick();
		Intent intent = nextStarted();
		assertEquals(ShengHeHistory.class.getName(), intent.getComponent().getClassName());

		// The log screen is started by hand with the extras the detail put in its Intent.
		ShengHeHistory history = start(ShengHeHistory.class, intent.getExtras());
		assertEquals("审核日志", text(history, R.id.shenghetitle));
		JSONArray log = server.store.find("transactions", "id", "710").getJSONArray("approvalLog");
		ListView list = (ListView) history.findViewById(R.id.followHistory);
		// The log's row count and first entry must match the transaction's approvalLog in the
		// store.
		assertEquals(log.size(), list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals(log.getJSONObject(0).getString("content"), ((TextView) first.findViewById(R.id.followValue)).getText().toString());
	}
}

/*
 * Drives the follow-up screens under Robolectric: follow-up lists, adding records, the quick
 * follow-up of a recommended customer, history, today's lists, commissions, the phone book and the
 * searches. As in the customer tests, launched activities are read with nextStarted and started by
 * hand with their extras. Results are checked through result codes and the newest records in
 * server.store. Dates are given relative to today through pickDate and day, so the checks hold on
 * any run date.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;

import org.junit.Test;

import java.util.Calendar;
import android.view.View;

/** Follow-up jobs: searches, follow-up lists and records, history, today's lists, commissions, phone book. */
public class FollowUpJobsTest extends CustomerTestSupport {

	/** Picks the named cell in a SelectionPopup (follow-up method / level) and confirms. */
	static void select(PopupWindow popup, String name) {
		GridView grid = popup.getContentView().findViewById(R.id.addBuilderOpport);
		// Clicks every cell whose label equals name, then submits. If no cell matches, it still
		// submits with nothing chosen.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			android.view.View cell = grid.getAdapter().getView(i, null, grid);
			if (name.equals(((TextView) cell.findViewById(R.id.opportItemName)).getText().toString())) {
				grid.performItemClick(cell, i, i);
			}
		}
		popup.getContentView().findViewById(R.id.btnSubmit).performClick();
	}

	/** Sets the date picker that the click opened to today + days and presses its OK button. */
	static void pickDate(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		// Calendar's fields are passed as they are, so the month is Calendar's zero-based one.
		pickDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
	}

	static String day(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		// Formats today + days the way the store keeps nextFollowDate, so it can be compared with
		// the saved value.
		return new java.text.SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	@Test
	public void followUpListsWithCountsSortAndDial() {
		loginAs("guwen", "123456");
		FollowUpActivity f = start(FollowUpActivity.class, null);
		TextView tel = f.findViewById(R.id.telTitle);
		TextView visit = f.findViewById(R.id.visTitle);
		// The titles carry the counts: 7 calls and 5 visits.
		waitText(tel, "来电(7)");
		waitText(visit, "来访(5)");
		PullToRefreshListView list = f.findViewById(R.id.followUpTel);
		waitFor(() -> list.getRefreshableView().getAdapter() != null && list.getRefreshableView().getAdapter().getCount() == 9);
		clickItem(list.getRefreshableView(), 1);
		Intent detail = nextStarted();
		assertEquals(FollowUpDetailsActivity.class.getName(), detail.getComponent().getClassName());
		// Most recently contacted first: 王磊 and 孙伟 were called today.
		assertTrue(java.util.Arrays.asList("王磊", "孙伟").contains(detail.getStringExtra("name")));
		f.sortButton.performClick();
		PullToRefreshListView sorted = f.findViewById(R.id.followUpTel);
		waitFor(() -> sorted.getRefreshableView().getAdapter() != null && sorted.getRefreshableView().getAdapter().getCount() == 9);
		clickItem(sorted.getRefreshableView(), 1);
		// After sortButton, the first row opens 何静.
		assertEquals("何静", nextStarted().getStringExtra("name"));
		// A StatusMessage with a number and status 3 on the default EventBus makes the screen
		// start a dial intent for that number.
		de.greenrobot.event.EventBus.getDefault().post(new StatusMessage("13912340005", 3));
		assertEquals("tel:13912340005", nextStarted().getData().toString());
	}

	static Bundle followExtras(String id, String name) {
		Bundle b = new Bundle();
		b.putString("id", id);
		b.putString("name", name);
		b.putString("tel", "13912340007");
		b.putString("sex", "男");
		b.putString("position", "0");
		b.putString("customerLevel", "D");
		// The record starts at level D with yesterday as next date, so the later asserts can see
		// the change to B and to today + 3.
		b.putString("nextFollowDate", day(-1));
		return b;
	}

	@Test
	public void addAFollowUpRecordAndAVisitThroughTheIntentFields() {
		loginAs("guwen", "123456");
		FollowUpDetailsActivity d = start(FollowUpDetailsActivity.class, followExtras("2007", "吴刚"));
		waitFor(() -> d.opportunityList != null && d.followUpList != null);
		d.findViewById(R.id.saveFollowUp).performClick();
		assertEquals("请选择跟进方式", toast());
		d.typeLayout.performClick();
		select(latestPopup(), "去电");
		d.levelLayout.performClick();
		select(latestPopup(), "B");
		d.findViewById(R.id.nextFollow).performClick();
		pickDate(0);
		// Today is refused because the next date must come after today. The retry with +3 is
		// accepted.
		assertEquals("时间必须大于今日", toast());
		d.findViewById(R.id.nextFollow).performClick();
		pickDate(3);
		((TextView) d.findViewById(R.id.beizhu)).setText("约了下周看房");
		d.findViewById(R.id.saveFollowUp).performClick();
		waitFor(d::isFinishing);
		// A saved record finishes with result code 1, updates the customer's level and date, and
		// appends a followUps entry.
		assertEquals(1, shadowOf(d).getResultCode());
		JSONObject c = customer("2007");
		assertEquals("B", c.getString("customerLevel"));
		assertEquals(day(3), c.getString("nextFollowDate"));
		JSONArray all = server.store.list("followUps");
		JSONObject f = all.getJSONObject(all.size() - 1);
		assertEquals("去电", f.getString("method"));
		assertEquals("约了下周看房", f.getString("comments"));

		// 接访 goes through the intent fields for a visit (OpportItem, mode 2), then saves the record.
		FollowUpDetailsActivity v = start(FollowUpDetailsActivity.class, followExtras("2001", "陈建国"));
		waitFor(() -> v.opportunityList != null && v.followUpList != null);
		v.typeLayout.performClick();
		// 接访 makes the save open OpportItem with 4 fields (the visit set) instead of saving at
		// once. OpportItem then finishes with code 3.
		select(latestPopup(), "接访");
		v.findViewById(R.id.nextFollow).performClick();
		pickDate(2);
		v.findViewById(R.id.saveFollowUp).performClick();
		Intent fields = nextStarted();
		OpportItem o = start(OpportItem.class, fields.getExtras());
		waitFor(() -> o.opports != null);
		assertEquals(4, o.opports.size());
		o.findViewById(R.id.saveOpport).performClick();
		waitFor(o::isFinishing);
		assertEquals(3, shadowOf(o).getResultCode());
		assertEquals("接访", all.getJSONObject(all.size() - 1).getString("method"));
		assertEquals("2001", all.getJSONObject(all.size() - 1).getString("customerId"));
	}

	@Test
	public void quickFollowUpOfARecommendedCustomer() {
		loginAs("guwen", "123456");
		Bundle b = new Bundle();
		b.putString("customerId", "6002");
		b.putString("name", "李雷");
		b.putString("tel", "13712340002");
		b.putBoolean("visible", false);
		FollowUp2Activity q = start(FollowUp2Activity.class, b);
		// With visible false, the number is shown with its middle four digits masked.
		assertEquals("137****0002", q.telView.getText().toString());
		q.saveLayout.performClick();
		assertEquals("请选择跟进方式", toast());
		q.typeLayout.performClick();
		pick(latestPopup(), 1);
		q.levelLayout.performClick();
		pick(latestPopup(), 0);
		q.remarkEdit.setText("电话沟通，下周带看");
		q.saveLayout.performClick();
		waitFor(q::isFinishing);
		assertEquals(996, shadowOf(q).getResultCode());
		JSONArray info = server.store.list("rcmdFollowInfo");
		assertEquals("电话沟通，下周带看", info.getJSONObject(info.size() - 1).getString("content"));
		// The level is compared with whatever the view shows, since pick takes entry 0 by index
		// rather than by name.
		assertEquals(q.levelView.getText().toString(), server.store.find("rcmdCustomers", "customerId", "6002").getString("customerLeve"));
	}

	@Test
	public void followUpHistoryOfACustomer() {
		loginAs("guwen", "123456");
		Bundle b = new Bundle();
		b.putString("id", "2001");
		FollowUpHistory h = start(FollowUpHistory.class, b);
		ListView list = h.findViewById(R.id.followHistory);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Newest first.
		assertTrue(hasText(list.getAdapter().getView(0, null, list), "约周末看房"));
		assertTrue(hasText(list.getAdapter().getView(1, null, list), "首次来电，问价格"));
	}

	@Test
	public void todaysFirstAndRepeatCallsAndVisits() {
		loginAs("guwen", "123456");
		Bundle b = new Bundle();
		b.putString("type", "Call");
		b.putInt("choice", 0);
		TodayTelAndCome t = start(TodayTelAndCome.class, b);
		waitText((TextView) t.findViewById(R.id.first), "来电(1)");
		waitText((TextView) t.findViewById(R.id.agagin), "再电(1)");
		b.putString("type", "Visit");
		// The same Bundle is reused with type switched to Visit, giving the visit titles instead
		// of the call ones.
		TodayTelAndCome v = start(TodayTelAndCome.class, b);
		waitText((TextView) v.findViewById(R.id.first), "来访(1)");
		waitText((TextView) v.findViewById(R.id.agagin), "再访(1)");
	}

	@Test
	public void commissionsTotalFilterAndOpen() {
		loginAs("guwen", "123456");
		CommisionActivity c = start(CommisionActivity.class, null);
		// The total covers all 3 commissions. nopay leaves 2, payed leaves 1, and that one opens
		// CustomerProjectActivity for 6003.
		waitText(c.totalBonusText, "33000");
		waitFor(() -> c.adapter != null && c.adapter.getCount() == 3);
		c.findViewById(R.id.selectRela).performClick();
		latestPopup().getContentView().findViewById(R.id.nopay).performClick();
		waitFor(() -> c.adapter.getCount() == 2);
		c.findViewById(R.id.selectRela).performClick();
		latestPopup().getContentView().findViewById(R.id.payed).performClick();
		waitFor(() -> c.adapter.getCount() == 1);
		clickItem(c.listView.getRefreshableView(), 1);
		Intent open = nextStarted();
		assertEquals(CustomerProjectActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("6003", open.getStringExtra("customerId"));
	}

	@Test
	public void companyPhoneBookGroupsAndDials() {
		loginAs("guwen", "123456");
		Address a = start(Address.class, null);
		waitFor(() -> a.adapter != null);
		int row = -1;
		// The entry is found by name, as grouping decides its position. The assert requires a
		// match past position 0.
		for (int i = 0; i < a.adapter.getCount(); i++) {
			if ("李强".equals(a.adapter.getItem(i).name)) {
				row = i;
			}
		}
		assertTrue(row > 0);
		a.addressList.performItemClick(a.adapter.getView(row, null, a.addressList), row, row);
		assertEquals("tel:13800000002", nextStarted().getData().toString());
	}

	@Test
	public void searchMyCustomersAndTheRecommendedOnes() {
		loginAs("guwen", "123456");
		SearchBuilderHome s = start(SearchBuilderHome.class, null);
		s.keywordsEdit.setText("1391234000");
		// Typing is enough to run the search, with no button press. The keyword matches 9 of the
		// counsellor's customers.
		waitFor(() -> s.customers != null && s.customers.size() == 9);
		clickItem(s.listView.getRefreshableView(), 1);
		Intent open = nextStarted();
		assertEquals(BuilderDetail.class.getName(), open.getComponent().getClassName());
		s.keywordsEdit.setText("刘芳");
		waitFor(() -> s.customers.size() == 1);

		SearchBuilderActivity r = start(SearchBuilderActivity.class, null);
		// The recommended search lists all 3 before any keyword. 韩 narrows it to 6001.
		waitFor(() -> r.customers != null && r.customers.size() == 3);
		r.searchEdit.setText("韩");
		waitFor(() -> r.customers.size() == 1);
		clickItem(r.listView.getRefreshableView(), 1);
		assertEquals("6001", nextStarted().getStringExtra("customerId"));
	}


	/** The customer pool and commissions open from the user side menu (fragment.UserFragment). */
	@Test
	public void poolAndCommissionsOpenFromTheUserMenu() {
		loginAs("guwen", "123456");
		MainActivity2 m = start(MainActivity2.class, null);
		waitFor(() -> m.findViewById(R.id.userCommission) != null);
		// The loop has no body: its condition drains the intents started while MainActivity2
		// loaded, so the next nextStarted returns the one from the menu click.
		while (nextStarted() != null) {
		}
		m.findViewById(R.id.userCommission).performClick();
		assertEquals(CommisionActivity.class.getName(), nextStarted().getComponent().getClassName());
		m.findViewById(R.id.userCustomerPool).performClick();
		assertEquals(RcmdCustomerPoolActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}

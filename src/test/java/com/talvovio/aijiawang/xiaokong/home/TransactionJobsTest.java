/*
 * Exercises the transactions tab and the screens it leads to. It covers the three state lists with
 * paging and reload, keyword search, and the 操作 popup leading through the customer picker to a new
 * appointment form. It also covers the sales-control web page booking a house, and the picker's
 * own search opening a contract form. Each started intent is caught and then started with its own
 * extras, so every step checks both what the intent carries and what the next screen shows. The
 * static helpers reach the ListView inside each pull list and count rows without its header and
 * footer entries.
 */
package com.talvovio.aijiawang.xiaokong.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvovio.aijiawang.xiaokong.AppTest;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.Search;
import com.talvovio.aijiawang.xiaokong.activity.TransChoiceBuilder;
import com.talvovio.aijiawang.xiaokong.activity.transdetails.AddDingGou;
import com.talvovio.aijiawang.xiaokong.activity.transdetails.AddYuYue;
import com.talvovio.aijiawang.xiaokong.activity.transdetails.YuYueDetails;
import com.talvovio.aijiawang.xiaokong.bridge.HouseJsBridge;

import org.junit.Test;


/** J32 the transactions tab (lists, paging, search, 操作 menu → customer picker → form); J38 sales control. */
public class TransactionJobsTest extends AppTest {

	static ListView list(View root, int id) {
		return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
	}

	/** Rows in the list (without the pull header). */
	static int rows(ListView list) {
		// -1 means no adapter yet, which is distinct from an empty list (0), so a wait for a count
		// cannot pass before loading. For example, 11 adapter entries with one header give 10
		// rows.
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static ListView tab(TransactionFragment tab, int index) {
		// index picks one of the tab's child fragments. Each has its own listMaiFang, so that
		// fragment's view must already exist.
		return list(tab.fragments.get(index).getView(), R.id.listMaiFang);
	}

	static String rowName(ListView list, int row) {
		// The row is built afresh from the adapter at row plus the header count, so it can be read
		// even when it is not laid out on screen.
		View view = list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
		return ((TextView) view.findViewById(R.id.builderName)).getText().toString();
	}

	static void pull(ListView list, boolean up) throws Exception {
		pull((PullToRefreshListView) list.getParent(), up);
	}

	@Test
	public void listsPageAndShowALaterStateChange() throws Exception {
		loginAs("guwen", "123456");
		// Nine copies of 701 with ids 760 to 768 are added before the tab opens, so its first load
		// sees them. Copying through JSON text leaves 701 itself untouched.
		for (int i = 0; i < 9; i++) {
			JSONObject copy = (JSONObject) JSONObject.parse(server.store.find("transactions", "id", "701").toJSONString());
			copy.put("id", "76" + i);
			copy.put("createDate", "2026-06-0" + (i + 1) + " 10:00:00");
			server.store.list("transactions").add(copy);
		}
		TransactionFragment tab = host(new TransactionFragment());
		ListView appointments = tab(tab, 0);
		try {
			// The appointments tab must show a full page of 10 while the other two show 4 and 5.
			// On timeout the error is replaced by one carrying the three counts, e.g. 10/4/-1 when
			// the third list has no adapter yet.
			waitFor(() -> rows(appointments) == 10 && rows(tab(tab, 1)) == 4 && rows(tab(tab, 2)) == 5);
		} catch (AssertionError e) {
			throw new AssertionError(rows(appointments) + "/" + rows(tab(tab, 1)) + "/" + rows(tab(tab, 2)));
		}
		// newest first: 何静's pending appointment (709) heads the list
		assertEquals("何静", rowName(appointments, 0));
		// Pulling up appends the next page: 10 rows become 13.
		pull(appointments, true);
		waitFor(() -> rows(appointments) == 13);

		// open 709 from the list and withdraw it; the reloaded list no longer has it
		appointments.performItemClick(null, 1, 0);
		Intent opened = started(YuYueDetails.class);
		assertEquals("709", opened.getStringExtra("id"));
		YuYueDetails details = start(YuYueDetails.class, opened.getExtras());
		waitFor(() -> "何静".equals(((TextView) details.findViewById(R.id.transname)).getText().toString()));
		// The withdrawal is called directly rather than through a button; the wait checks that the
		// store now marks 709 as Withdrawn.
		details.chexiaoyuyue();
		waitFor(() -> "Withdrawn".equals(server.store.find("transactions", "id", "709").getString("status")));
		// Pulling down reloads from the first page. The 12 remaining appointments still fill 10
		// rows, but 何静 no longer heads them.
		pull(appointments, false);
		waitFor(() -> rows(appointments) == 10 && !"何静".equals(rowName(appointments, 0)));
	}

	@Test
	public void searchFindsTransactionsByKeyword() {
		loginAs("guwen", "123456");
		TransactionFragment tab = host(new TransactionFragment());
		((android.support.v4.view.ViewPager) tab.rootView.findViewById(R.id.transation)).setCurrentItem(2);
		// The intent must carry choice 2, the pager item chosen just before, so the page is
		// switched ahead of the click.
		tab.rootView.findViewById(R.id.search).performClick();
		Intent opened = started(Search.class);
		assertEquals(2, opened.getIntExtra("choice", -1));
		Search search = start(Search.class, opened.getExtras());
		((EditText) search.findViewById(R.id.keywords)).setText("FCW-2026-0012");
		// Search is an activity, so its list is found from the window's decor view rather than
		// from a fragment root.
		ListView results = list(search.getWindow().getDecorView(), R.id.listMaiFang);
		try {
			// The timeout is caught only to rethrow it with the row count, where -1 shows that
			// nothing loaded.
			waitFor(() -> rows(results) == 1);
		} catch (AssertionError e) {
			throw new AssertionError("rows " + rows(results));
		}
		assertEquals("马丽娜", rowName(results, 0));
	}

	@Test
	public void operateMenuPicksACustomerThenOpensTheForm() {
		loginAs("guwen", "123456");
		TransactionFragment tab = host(new TransactionFragment());
		// chaozuo opens the 操作 popup, and its yuyue entry must start the customer picker with
		// choice 1.
		tab.rootView.findViewById(R.id.chaozuo).performClick();
		PopupWindow popup = latestPopup();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.yuyue).performClick();
		Intent picker = started(TransChoiceBuilder.class);
		assertEquals(1, picker.getIntExtra("choice", 0));
		TransChoiceBuilder choose = start(TransChoiceBuilder.class, picker.getExtras());
		ListView customers = list(choose.getWindow().getDecorView(), R.id.customerList);
		waitFor(() -> rows(customers) > 0);
		// The name is read before the click so the form can be checked against the customer
		// actually picked.
		String name = rowName(customers, 0);
		customers.performItemClick(null, 1, 0);
		Intent form = started(AddYuYue.class);
		AddYuYue add = start(AddYuYue.class, form.getExtras());
		assertEquals(name, ((TextView) add.findViewById(R.id.transname)).getText().toString());
	}

	@Test
	public void salesControlBooksTheChosenHouse() {
		loginAs("guwen", "123456");
		ReportFragment2 page = host(new ReportFragment2());
		android.webkit.WebView web = (android.webkit.WebView) page.rootView.findViewById(R.id.report);
		// Robolectric's WebView shadow records the last URL loaded, which must be the bundled room
		// selection page.
		assertEquals("file:///android_asset/RoomHtml/selectRoom.html", shadowOf(web).getLastLoadedUrl());
		String house = server.store.find("houses", "id", "3010").toJSONString();
		// The bridge is called as the page's script would call it, with house 3010's JSON.
		new HouseJsBridge(app()).addBooked(house);
		// Idling the main looper runs anything posted to it, so the picker's start is recorded
		// before started() looks for it.
		shadowOf(Looper.getMainLooper()).idle();
		Intent picker = started(TransChoiceBuilder.class);
		// The picker opened from sales control must carry choice 12, unlike 1 from the 操作 menu.
		assertEquals(12, picker.getIntExtra("choice", 0));
		TransChoiceBuilder choose = start(TransChoiceBuilder.class, picker.getExtras());
		ListView customers = list(choose.getWindow().getDecorView(), R.id.customerList);
		waitFor(() -> rows(customers) > 0);
		customers.performItemClick(null, 1, 0);
		Intent form = started(AddDingGou.class);
		// The house JSON must reach the form unchanged after passing through the picker.
		assertEquals(house, form.getStringExtra("houseinfo"));
		AddDingGou add = start(AddDingGou.class, form.getExtras());
		add.findViewById(R.id.house).performClick();
		// With no ID number entered, clicking house must only show the 请输入身份证号码 toast.
		assertEquals("请输入身份证号码", toast());
	}

	@Test
	public void customerPickerSearchOpensTheContractForm() {
		loginAs("guwen", "123456");
		Bundle extras = new Bundle();
		// choice is set by hand to 3; with it, picking a searched customer must open AddQianYue.
		extras.putInt("choice", 3);
		TransChoiceBuilder choose = start(TransChoiceBuilder.class, extras);
		choose.findViewById(R.id.search).performClick();
		Intent opened = started(com.talvovio.aijiawang.xiaokong.activity.SearchBuilder.class);
		com.talvovio.aijiawang.xiaokong.activity.SearchBuilder search =
				start(com.talvovio.aijiawang.xiaokong.activity.SearchBuilder.class, opened.getExtras());
		((EditText) search.findViewById(R.id.keywords)).setText("刘芳");
		ListView results = list(search.getWindow().getDecorView(), R.id.listMaiFang);
		waitFor(() -> rows(results) == 1);
		results.performItemClick(null, 1, 0);
		Intent form = started(com.talvovio.aijiawang.xiaokong.activity.transdetails.AddQianYue.class);
		// 2002 must be the id of the single customer matching 刘芳.
		assertEquals("2002", form.getStringExtra("id"));
	}
}

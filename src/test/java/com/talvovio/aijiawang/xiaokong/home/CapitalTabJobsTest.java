/*
 * Drives the capital records screen reached from the tools tab. The tests check that the seeded
 * records list and page, that the type popup filters them and fills three totals, that pulling up
 * appends a second page, that each row opens the detail screen picked by its type, and that search
 * finds records by a person's name. Every test starts from the setup, which logs in, clicks the
 * tools entry, takes the child fragment placed in gongjuAnalysis and waits until its records are
 * set. Assertions read the fragment's fields directly, so those fields must stay reachable from
 * this package.
 */
package com.talvovio.aijiawang.xiaokong.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.AppTest;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.GongjuFragment;
import com.talvovio.aijiawang.xiaokong.activity.SearchCaptail;
import com.talvovio.aijiawang.xiaokong.activity.zijin.ZiJinDeatailsyyActivity;
import com.talvovio.aijiawang.xiaokong.activity.zijin.ZiJinDetailsdgActivity;
import com.talvovio.aijiawang.xiaokong.activity.zijin.ZiJinDetailstkActivity;

import org.junit.Before;
import org.junit.Test;


/** J39: the capital records tab (type filter with totals, paging, search, opening a record). */
public class CapitalTabJobsTest extends AppTest {
	CapitalFragment fragment;

	@Before
	public void openTab() {
		loginAs("guwen", "123456");
		// The records open from the 工具 tab's 资金管理 entry, below its menu.
		GongjuFragment tools = host(new GongjuFragment());
		tools.getView().findViewById(R.id.zijinGuanli).performClick();
		// Fragment transactions commit asynchronously, so pending ones are run here before
		// findFragmentById looks for the fragment the click placed in gongjuAnalysis.
		tools.getChildFragmentManager().executePendingTransactions();
		fragment = (CapitalFragment) tools.getChildFragmentManager().findFragmentById(R.id.gongjuAnalysis);
		waitFor(() -> fragment.records != null);
	}

	@Test
	public void listsTheProjectsRecordsAndFiltersByTypeWithTotals() {
		// All: the plans of project 101 (seeded 801..807, 809, 810), newest first.
		assertEquals(9, fragment.records.size());
		// The paging test shows a page holds ten records: 17 records give 2 pages and a first page
		// of 10. So the nine seeded records fit on one page.
		assertEquals(1, fragment.pageInfo.getTotalPage());
		fragment.rootView.findViewById(R.id.typeLiner).performClick();
		PopupWindow popup = latestPopup();
		assertTrue(popup.isShowing());
		// shengqing4 is the refund choice: the label becomes 退款明细 and one record remains. Its
		// first total equals the sum of the other two (10000 + 20000 = 30000).
		popup.getContentView().findViewById(R.id.shengqing4).performClick();
		waitFor(() -> fragment.records.size() == 1);
		assertEquals("退款明细", ((android.widget.TextView) fragment.rootView.findViewById(R.id.type)).getText().toString());
		assertEquals("30000元", fragment.moneyText.getText().toString());
		assertEquals("10000元", fragment.money1Text.getText().toString());
		assertEquals("20000元", fragment.money2Text.getText().toString());

		// 逾期: computed from the stored plans' due dates against today.
		fragment.rootView.findViewById(R.id.typeLiner).performClick();
		latestPopup().getContentView()
				.findViewById(R.id.shengqing5).performClick();
		// Requiring moneyText to no longer read 30000元 keeps the wait from ending while the refund
		// totals are still shown. Overdue is reckoned against today, so only a lower bound on the
		// count is asserted.
		waitFor(() -> "逾期明细".equals(((android.widget.TextView) fragment.rootView.findViewById(R.id.type)).getText().toString()) && fragment.moneyText.getText().length() > 1
				&& !fragment.moneyText.getText().toString().equals("30000元"));
		assertTrue(fragment.records.size() >= 1);
	}

	@Test
	public void pullingUpLoadsTheNextPage() throws Exception {
		for (int i = 0; i < 8; i++) {
			// Eight copies of record 803 get ids 880 to 887, which takes the project from 9 to 17
			// records.
			JSONObject copy = (JSONObject) server.store.find("capitalPlans", "id", "803").clone();
			copy.put("id", "88" + i);
			copy.put("createDate", "2026-07-0" + (i + 1) + " 10:00:00");
			server.store.list("capitalPlans").add(copy);
		}
		// Reloading the All filter makes the fragment see the added copies: a first page of 10 and
		// a second of 7, so a pull-up must bring records to 17.
		fragment.loadRecords("All");
		waitFor(() -> fragment.pageInfo.getTotalPage() == 2 && fragment.records.size() == 10);
		assertEquals(10, fragment.records.size());
		pull(fragment.listView, true);
		waitFor(() -> fragment.records.size() == 17);
	}

	@Test
	public void opensEachRecordInTheScreenItsTypeNames() {
		ListView list = fragment.listView.getRefreshableView();
		boolean[] seen = new boolean[3];
		for (int i = 0; i < fragment.records.size(); i++) {
			String type = fragment.records.getJSONObject(i).getString("capitialType");
			// Position i + 1 skips the pull-to-refresh header, so row i matches records entry i.
			list.performItemClick(null, i + 1, 0);
			Intent started = nextStarted();
			String screen = started.getComponent().getClassName();
			// The intent keys differ from the record fields: planId travels as planid, while
			// capitialType keeps its spelling.
			assertEquals(fragment.records.getJSONObject(i).getString("planId"), started.getStringExtra("planid"));
			assertEquals(type, started.getStringExtra("capitialType"));
			if (type.equals("预约金")) {
				assertEquals(ZiJinDeatailsyyActivity.class.getName(), screen);
				seen[0] = true;
			} else if (type.equals("退款")) {
				assertEquals(ZiJinDetailstkActivity.class.getName(), screen);
				seen[1] = true;
			} else {
				assertEquals(ZiJinDetailsdgActivity.class.getName(), screen);
				seen[2] = true;
			}
		}
		// All three screens must be reached, so the seed needs at least one 预约金, one 退款 and one
		// record of another type.
		assertTrue(seen[0] && seen[1] && seen[2]);
	}

	@Test
	public void searchFindsRecordsByKeyword() {
		fragment.rootView.findViewById(R.id.search).performClick();
		Intent started = nextStarted();
		assertEquals(SearchCaptail.class.getName(), started.getComponent().getClassName());
		Bundle extras = started.getExtras();
		// The search screen is started with the very extras the click put in its intent.
		SearchCaptail search = start(SearchCaptail.class, extras);
		EditText keywords = search.findViewById(R.id.keywords);
		// No button is pressed after the keyword is set, so the wait relies on the screen
		// searching as the text changes. The four adapter entries it expects are the two matches
		// plus two rows that are not records.
		keywords.setText("陈建国");
		ListView results = ((com.handmark.pulltorefresh.library.PullToRefreshListView) search.findViewById(R.id.listMaiFang))
				.getRefreshableView();
		// Before a type is picked the search covers every type: his 预约金 and 定购金 (and the pull rows).
		waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 2 + 2);
	}
}

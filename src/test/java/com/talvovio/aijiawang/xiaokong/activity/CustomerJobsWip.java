package com.talvovio.aijiawang.xiaokong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.talvovio.aijiawang.xiaokong.AppTest;
import com.talvovio.aijiawang.xiaokong.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs of issue 5: the customer list, detail, adding customers and the intent-field picker. */
public class CustomerJobsWip extends AppTest {

	static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** What the user's pull does: the list's refresh listener is called. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	static void pull(PullToRefreshBase view, boolean up) throws Exception {
		java.lang.reflect.Field f = PullToRefreshBase.class.getDeclaredField("refreshListener");
		f.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) f.get(view);
		if (up) {
			listener.onPullUpToRefresh(view);
		} else {
			listener.onPullDownToRefresh(view);
		}
	}

	static void clickItem(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
	}

	/** Waits until the view shows the text (and reports what it shows instead on time-out). */
	static void waitText(TextView view, String text) {
		try {
			waitFor(() -> text.equals(view.getText().toString()));
		} catch (AssertionError e) {
			assertEquals(text, view.getText().toString());
		}
	}

	static JSONObject customer(String id) {
		return server.store.find("customers", "id", id);
	}

	@Test
	public void customerListTypeSortFilterPagingAndRead() throws Exception {
		loginAs("guwen", "123456");
		BuilderActivity a = start(BuilderActivity.class, null);
		TextView count = a.findViewById(R.id.count);
		waitFor(() -> a.customers != null);
		assertEquals("( 12 )", count.getText().toString());
		assertEquals(10, a.customers.size());
		pull(a.listView, true);
		waitFor(() -> a.customers.size() == 12);

		a.findViewById(R.id.typeLiner).performClick();
		latestPopup().getContentView().findViewById(R.id.telBuilder).performClick();
		waitText(count, "( 7 )");
		for (int i = 0; i < a.customers.size(); i++) {
			assertEquals("Call", a.customers.getJSONObject(i).getString("type"));
		}

		a.findViewById(R.id.paixu).performClick();
		latestPopup().getContentView().findViewById(R.id.dengjiPaixuLiner).performClick();
		waitFor(() -> "customerLevel".equals(a.orderColumn) && "A".equals(a.customers.getJSONObject(0).getString("customerLevel")));

		// Filter sheet: 销控状态 → 预约.
		a.findViewById(R.id.saixuan).performClick();
		PopupWindow sheet = latestPopup();
		ListView left = sheet.getContentView().findViewById(R.id.saiXuanCenter);
		ListView right = sheet.getContentView().findViewById(R.id.saiXuanRight);
		waitFor(() -> left.getAdapter() != null && left.getAdapter().getCount() == 5);
		clickItem(left, 1);
		clickItem(right, 0);
		sheet.getContentView().findViewById(R.id.btnSubmit).performClick();
		waitText(count, "( 1 )");
		assertEquals("陈建国", a.customers.getJSONObject(0).getString("name"));

		// A new customer is marked read when opened.
		a.findViewById(R.id.typeLiner).performClick();
		latestPopup().getContentView().findViewById(R.id.allBuilder).performClick();
		waitText(count, "( 12 )");
		int row = -1;
		for (int i = 0; i < a.customers.size(); i++) {
			if ("2003".equals(a.customers.getJSONObject(i).getString("id"))) {
				row = i;
			}
		}
		assertTrue(customer("2003").getBooleanValue("ifNew"));
		clickItem(a.listView.getRefreshableView(), row + 1);
		waitFor(() -> !customer("2003").getBooleanValue("ifNew"));
		assertEquals(BuilderDetail.class.getName(), nextStarted().getComponent().getClassName());
	}
}

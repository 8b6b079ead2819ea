/*
 * Tests the messages screen `GetXiaoXi`. The notifications tab pages on pull and marks an item
 * read when it is opened, and the applications tab opens the application a message points to.
 * `read` looks up the flag the server stored for a message.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvovio.aijiawang.xiaokong.AppTest;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.transdetails.YuYueDetails;

import org.junit.Test;


/** J30: messages, the notifications and applications tabs. */
public class MessageJobsTest extends AppTest {

	static boolean read(String collection, String id) {
		return server.store.find(collection, "id", id).getBooleanValue("read");
	}

	@Test
	public void notificationsPageAndOpenMarkingRead() throws Exception {
		loginAs("guwen", "123456");
		GetXiaoXi messages = start(GetXiaoXi.class, null);
		PullToRefreshListView view = (PullToRefreshListView) messages.findViewById(R.id.tongzhi);
		ListView list = view.getRefreshableView();
		// Ten notifications plus two further adapter rows. A pull up brings two more, giving 12 +
		// 2.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10 + 2);
		pull(view, true);
		waitFor(() -> list.getAdapter().getCount() == 12 + 2);

		// Adapter position 1 becomes a child index by subtracting the first visible position.
		View row = list.getChildAt(1 - list.getFirstVisiblePosition());
		assertEquals(View.VISIBLE, row.findViewById(R.id.pic).getVisibility());
		list.performItemClick(row, 1, 0);
		Intent intent = nextStarted();
		assertEquals(YuYueDetails.class.getName(), intent.getComponent().getClassName());
		// The unread marker is shown before the click and gone after it. 9101 is stored as read
		// while 9104 is left unread.
		assertEquals("701", intent.getStringExtra("approveid"));
		waitFor(() -> row.findViewById(R.id.pic).getVisibility() == View.GONE);
		assertEquals(true, read("notifications", "9101"));
		assertFalse(read("notifications", "9104"));
	}

	@Test
	public void applicationsTabOpensTheOwnershipApplication() {
		loginAs("zhuguan", "123456");
		Bundle extras = new Bundle();
		// A page extra of 2 opens the second tab, pager index 1.
		extras.putInt("page", 2);
		GetXiaoXi messages = start(GetXiaoXi.class, extras);
		assertEquals(1, messages.pager.getCurrentItem());
		ListView list = ((PullToRefreshListView) messages.findViewById(R.id.shengqing)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6 + 2);
		// newest first: 9201 (何静's appointment), then 9202 (高峰's ownership application)
		list.performItemClick(list.getChildAt(2 - list.getFirstVisiblePosition()), 2, 0);
		// Position 2 opens `CustomerApplyActivity` for application 6001, and message 9202 is then
		// marked read.
		Intent intent = nextStarted();
		assertEquals(CustomerApplyActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("6001", intent.getStringExtra("applicationId"));
		waitFor(() -> read("applications", "9202"));
	}
}

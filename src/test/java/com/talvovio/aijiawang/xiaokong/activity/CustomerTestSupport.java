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

import org.robolectric.RuntimeEnvironment;

/** Helpers of the customer and follow-up job tests: popups, list pulls and item clicks as the user makes them. */
public abstract class CustomerTestSupport extends AppTest {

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

	/** The picker stand-in's list and its 确定 button: picks the row and confirms. */
	static void pick(PopupWindow picker, int row) {
		android.view.ViewGroup root = (android.view.ViewGroup) picker.getContentView();
		((ListView) root.getChildAt(1)).setItemChecked(row, true);
		((android.view.ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
	}

	/** Waits for the toast (and reports the latest one instead on time-out). */
	static void waitToast(String text) {
		try {
			waitFor(() -> text.equals(toast()));
		} catch (AssertionError e) {
			assertEquals(text, toast());
		}
	}

	static String toast() {
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	/** The first view of that class under the root (depth first), or null. */
	static <V extends View> V find(View root, Class<V> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				V found = find(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Whether a TextView under the root shows exactly this text. */
	static boolean hasText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return true;
		}
		if (root instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
				if (hasText(((android.view.ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}

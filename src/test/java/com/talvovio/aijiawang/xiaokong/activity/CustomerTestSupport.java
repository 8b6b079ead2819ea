/*
 * Shared helpers for the customer and follow-up tests. They reach views through adapters and view
 * trees as a tap would, and read records straight from server.store.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.AppTest;


/** Helpers of the customer and follow-up job tests: popups, list pulls and item clicks as the user makes them. */
public abstract class CustomerTestSupport extends AppTest {

	static void clickItem(ListView list, int position) {
		// The row is built through the adapter, not found on screen, so it works for positions not
		// laid out. position serves as both position and id.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
	}

	/** Waits until the view shows the text (and reports what it shows instead on time-out). */
	static void waitText(TextView view, String text) {
		try {
			waitFor(() -> text.equals(view.getText().toString()));
		} catch (AssertionError e) {
			// On time-out the AssertionError from waitFor is swapped for a comparison that reports
			// the text actually shown.
			assertEquals(text, view.getText().toString());
		}
	}

	static JSONObject customer(String id) {
		// Reads the store's record, not the screen, so asserts see what was saved.
		return server.store.find("customers", "id", id);
	}

	/** The first view of that class under the root (depth first), or null. */
	static <V extends View> V find(View root, Class<V> type) {
		// The root itself is tested first, so it may be the view returned.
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

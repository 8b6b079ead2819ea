// Stand-in for the PinnedSectionListView library (com.hb.views).
package com.hb.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the section row of the topmost visible item drawn at its top; the next
 * section row pushes it up. Section rows are those whose view type the adapter reports as pinned.
 */
public class PinnedSectionListView extends ListView {

	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	private View pinnedView;
	private int pinnedPosition = -1;

	public PinnedSectionListView(Context context) {
		super(context);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void layoutChildren() {
		// The data may have changed: rebuild the pinned row on the next draw.
		pinnedPosition = -1;
		super.layoutChildren();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		ListAdapter listAdapter = getAdapter();
		if (!(listAdapter instanceof PinnedSectionListAdapter) || getChildCount() == 0) {
			return;
		}
		PinnedSectionListAdapter adapter = (PinnedSectionListAdapter) listAdapter;
		int first = getFirstVisiblePosition();
		int section = -1;
		for (int p = first; p >= 0; p--) {
			if (adapter.isItemViewTypePinned(adapter.getItemViewType(p))) {
				section = p;
				break;
			}
		}
		if (section < 0 || (section == first && getChildAt(0).getTop() >= getPaddingTop())) {
			return;
		}
		if (section != pinnedPosition) {
			pinnedView = adapter.getView(section, null, this);
			int width = getWidth() - getPaddingLeft() - getPaddingRight();
			pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			pinnedView.layout(0, 0, width, pinnedView.getMeasuredHeight());
			pinnedPosition = section;
		}
		int offset = 0;
		for (int i = 1; i < getChildCount() && first + i < adapter.getCount(); i++) {
			if (adapter.isItemViewTypePinned(adapter.getItemViewType(first + i))) {
				int top = getChildAt(i).getTop() - getPaddingTop();
				if (top < pinnedView.getHeight()) {
					offset = top - pinnedView.getHeight();
				}
				break;
			}
		}
		// The pinned row is only drawn: unlike the library, it takes no touches and has no shadow
		// beneath it.
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
		pinnedView.draw(canvas);
		canvas.restore();
	}
}

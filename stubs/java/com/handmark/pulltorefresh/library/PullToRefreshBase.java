// Stand-in for the PullToRefresh library's base view (com.handmark.pulltorefresh.library).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Wraps a scrollable view. A vertical drag at its top (or bottom) beyond a threshold starts a
 * refresh and calls the listener's onPullDownToRefresh (or onPullUpToRefresh), as the mode allows;
 * onRefreshComplete() ends it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		/**
		 * Unlike the library's Mode, this enum has no DISABLED or MANUAL_REFRESH_ONLY value.
		 */
		PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean allowsStart() {
			return this != PULL_FROM_END;
		}

		boolean allowsEnd() {
			return this != PULL_FROM_START;
		}
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	final LoadingLayout headerLayout;
	final LoadingLayout footerLayout;
	final T refreshableView;
	private final int touchSlop;
	private final int pullThreshold;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> refreshListener;
	private boolean refreshing;
	private float downY;
	/** 1 while pulling from the start, -1 from the end, 0 otherwise. */
	private int pulling;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		pullThreshold = (int) (60 * getResources().getDisplayMetrics().density);
		headerLayout = new LoadingLayout(context, "下拉刷新");
		footerLayout = new LoadingLayout(context, "上拉加载更多");
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Creates the wrapped view; called from the constructor, after the two labels exist. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		refreshListener = listener;
	}

	public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		return new LoadingLayoutProxy(includeStart ? headerLayout : null, includeEnd ? footerLayout : null);
	}

	/**
	 * The labels are hidden at once, while the library scrolls the header or footer smoothly back
	 * out of sight.
	 */
	public final void onRefreshComplete() {
		refreshing = false;
		headerLayout.setState(LoadingLayout.HIDDEN);
		footerLayout.setState(LoadingLayout.HIDDEN);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			if (dy > touchSlop && mode.allowsStart() && isReadyForPullStart()) {
				pulling = 1;
			} else if (dy < -touchSlop && mode.allowsEnd() && isReadyForPullEnd()) {
				pulling = -1;
			}
			break;
		default:
			break;
		}
		return pulling != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (pulling == 0) {
			return super.onTouchEvent(ev);
		}
		float distance = Math.abs(ev.getY() - downY);
		LoadingLayout layout = pulling > 0 ? headerLayout : footerLayout;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Only the label text follows the drag, while the library also moves the header or
			// footer with the finger, slowed by friction.
			layout.setState(distance >= pullThreshold ? LoadingLayout.RELEASE : LoadingLayout.PULL);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean fromStart = pulling > 0;
			pulling = 0;
			if (ev.getAction() == MotionEvent.ACTION_UP && distance >= pullThreshold) {
				startRefresh(fromStart);
			} else {
				layout.setState(LoadingLayout.HIDDEN);
			}
			break;
		default:
			break;
		}
		return true;
	}

	private void startRefresh(boolean fromStart) {
		refreshing = true;
		(fromStart ? headerLayout : footerLayout).setState(LoadingLayout.REFRESHING);
		if (refreshListener != null) {
			if (fromStart) {
				refreshListener.onPullDownToRefresh(this);
			} else {
				refreshListener.onPullUpToRefresh(this);
			}
		}
	}
}

// Stand-in for the PullToRefresh library's loading label (com.handmark.pulltorefresh.library).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A header or footer row whose label shows the pull state; it collapses to nothing when idle. */
class LoadingLayout extends FrameLayout implements ILoadingLayout {
	static final int HIDDEN = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

	final TextView label;
	private CharSequence pullLabel;
	private CharSequence releaseLabel = "放开刷新";
	private CharSequence refreshingLabel = "正在加载...";
	private int state = HIDDEN;

	LoadingLayout(Context context, CharSequence pullLabel) {
		super(context);
		this.pullLabel = pullLabel;
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		// Only a text label is shown, while the library's loading row also has an image that
		// rotates or flips, and a progress indicator.
		label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		label.setTextColor(Color.DKGRAY);
		label.setPadding(0, pad, 0, pad);
		label.setVisibility(GONE);
		addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	void setState(int state) {
		this.state = state;
		label.setVisibility(state == HIDDEN ? GONE : VISIBLE);
		label.setText(state == RELEASE ? releaseLabel : state == REFRESHING ? refreshingLabel : pullLabel);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		this.pullLabel = pullLabel;
		setState(state);
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		this.releaseLabel = releaseLabel;
		setState(state);
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
		setState(state);
	}
}

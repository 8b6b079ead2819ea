// Stand-in for the PullToRefresh library's loading-label interface (com.handmark.pulltorefresh.library).
package com.handmark.pulltorefresh.library;

/** The texts a pull-to-refresh label shows while pulled, ready to release and refreshing. */
public interface ILoadingLayout {
	/**
	 * Unlike the library's interface, this one has no setLastUpdatedLabel, setLoadingDrawable or
	 * setTextTypeface.
	 */
	void setPullLabel(CharSequence pullLabel);

	void setReleaseLabel(CharSequence releaseLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);
}

// Stand-in for the PullToRefresh library's label proxy (com.handmark.pulltorefresh.library).
package com.handmark.pulltorefresh.library;

/** Passes label texts on to the start (header) and/or end (footer) label it was made for. */
class LoadingLayoutProxy implements ILoadingLayout {
	private final LoadingLayout start;
	private final LoadingLayout end;

	LoadingLayoutProxy(LoadingLayout start, LoadingLayout end) {
		this.start = start;
		this.end = end;
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		if (start != null) start.setPullLabel(pullLabel);
		if (end != null) end.setPullLabel(pullLabel);
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		if (start != null) start.setReleaseLabel(releaseLabel);
		if (end != null) end.setReleaseLabel(releaseLabel);
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		if (start != null) start.setRefreshingLabel(refreshingLabel);
		if (end != null) end.setRefreshingLabel(refreshingLabel);
	}
}

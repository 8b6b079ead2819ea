/*
 * Posted to the calculator's ViewPager, so loadRates runs on the main thread once the pager has
 * laid out its pages.
 */
package com.talvovio.aijiawang.xiaokong.activity;

/**
 * Requests the loan rates of the mortgage calculator once its pages have been laid out.
 */
class FdjsqRatesLoader implements Runnable {

	final FdjsqActivity activity;

	FdjsqRatesLoader(FdjsqActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadRates();
	}
}

// Stand-in for Fresco's entry point (com.facebook.drawee.backends.pipeline).
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Sets up the background threads SimpleDraweeView loads its images on. */
public class Fresco {
	private static ExecutorService imageExecutor;

	/**
	 * The context is not used here, unlike Fresco, which builds its image pipeline configuration
	 * from it.
	 */
	public static synchronized void initialize(Context context) {
		if (imageExecutor == null) {
			imageExecutor = Executors.newFixedThreadPool(2);
		}
	}

	/** The loader threads; null before initialize. */
	public static synchronized ExecutorService getImageExecutor() {
		return imageExecutor;
	}
}

// Stand-in for xUtils3's x (http()) and x.Ext (init, setDebug).
package org.xutils;

import android.app.Application;

import org.xutils.http.HttpManagerImpl;

public class x {
	private static HttpManagerImpl httpManager;

	/** The HTTP manager, created on first use. */
	public static synchronized HttpManagerImpl http() {
		if (httpManager == null) {
			httpManager = new HttpManagerImpl();
		}
		return httpManager;
	}

	/** Keeps the debug switch (debug logs every request). */
	public static class Ext {
		private static boolean debug;

		/**
		 * Empty in this stub, unlike xUtils3, whose init keeps the application.
		 */
		public static void init(Application application) {
		}

		public static void setDebug(boolean isDebug) {
			debug = isDebug;
		}

		public static boolean isDebug() {
			return debug;
		}
	}
}

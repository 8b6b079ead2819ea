// Stand-in for xUtils3's obfuscated x.Ext setup class (org.b.h_2).
package org.b;

import android.app.Application;

/** Keeps the debug switch (debug logs every request). */
public class h_2 {
	private static boolean debug;

	public static void init(Application application) {
	}

	public static void setDebug(boolean isDebug) {
		debug = isDebug;
	}

	public static boolean isDebug() {
		return debug;
	}
}

// Stand-in for xUtils3's obfuscated x class (org.b.g_2).
package org.b;

import org.b.f.HttpManager;

public class g_2 {
	private static HttpManager httpManager;

	/** The HTTP manager, created on first use. */
	public static synchronized HttpManager http() {
		if (httpManager == null) {
			httpManager = new HttpManager();
		}
		return httpManager;
	}
}

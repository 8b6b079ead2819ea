// Stand-in for Fresco's obfuscated Preconditions class (com.facebook.common.e.q).
package com.facebook.common.e;

public class q {
	public static <T> T checkNotNull(T reference) {
		if (reference == null) {
			throw new NullPointerException();
		}
		return reference;
	}
}

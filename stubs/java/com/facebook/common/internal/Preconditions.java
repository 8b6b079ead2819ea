// Stand-in for Fresco's Preconditions class.
package com.facebook.common.internal;

public class Preconditions {
	public static <T> T checkNotNull(T reference) {
		if (reference == null) {
			throw new NullPointerException();
		}
		return reference;
	}
}

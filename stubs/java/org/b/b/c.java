// Stand-in for xUtils3's obfuscated Callback.Cancelable (org.b.b.c).
package org.b.b;

/** A running request that can be cancelled. */
public interface c {
	void cancel();

	boolean isCancelled();
}

// Stand-in for xUtils3's obfuscated Callback.CancelledException (org.b.b.d).
package org.b.b;

/** Given to onCancelled when a request was cancelled. */
public class d extends RuntimeException {
	public d(String detailMessage) {
		super(detailMessage);
	}
}

// Stand-in for xUtils3's obfuscated Callback.CommonCallback (org.b.b.e).
package org.b.b;

/**
 * Told on the main thread how a request ended: onSuccess, onError (isOnCallback: thrown by
 * onSuccess) or onCancelled, then always onFinished.
 */
public interface e<ResultType> {
	void onSuccess(ResultType result);

	void onError(Throwable ex, boolean isOnCallback);

	void onCancelled(d cex);

	void onFinished();
}

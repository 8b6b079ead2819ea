// Stand-in for xUtils3's Callback (Cancelable, CancelledException, CommonCallback).
package org.xutils.common;

public interface Callback {
	/** A running request (the handle HttpUtil returns). */
	interface Cancelable {
	}

	/** Given to onCancelled when a request was cancelled. */
	class CancelledException extends RuntimeException {
		public CancelledException(String detailMessage) {
			super(detailMessage);
		}
	}

	/**
	 * Told on the main thread how a request ended: onSuccess, onError (isOnCallback: thrown by
	 * onSuccess) or onCancelled, then always onFinished.
	 */
	interface CommonCallback<ResultType> {
		void onSuccess(ResultType result);

		void onError(Throwable ex, boolean isOnCallback);

		void onCancelled(CancelledException cex);

		void onFinished();
	}
}

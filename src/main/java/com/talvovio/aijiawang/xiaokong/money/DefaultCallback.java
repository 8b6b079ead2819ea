/*
 * No-op xUtils callback. Subclasses override only the events they need and inherit empty handling
 * for the rest.
 */
package com.talvovio.aijiawang.xiaokong.money;

import org.xutils.common.Callback;

/** 回调默认处理类 */
public class DefaultCallback<ResultType> implements Callback.CommonCallback<ResultType> {

	@Override
	public void onSuccess(ResultType result) {

	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {
	}

	@Override
	public void onFinished() {
	}
}

package com.talvovio.aijiawang.xiaokong.money;

/** 回调默认处理类 */
public class DefaultCallback<ResultType> implements org.b.b.e<ResultType> {

	@Override
	public void onSuccess(ResultType result) {

	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
	}

	@Override
	public void onCancelled(org.b.b.d cex) {
	}

	@Override
	public void onFinished() {
	}
}

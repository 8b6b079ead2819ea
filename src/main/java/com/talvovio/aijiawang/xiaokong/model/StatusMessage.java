/*
 * Immutable: the code tells each subscriber whether the event is meant for it, and the message
 * carries the text.
 */
package com.talvovio.aijiawang.xiaokong.model;

/**
 * EventBus event: a message and the code that tells its receivers what happened.
 */
public class StatusMessage {
	private final String message;
	private final int code;

	public StatusMessage(String message, int code) {
		this.message = message;
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public int getCode() {
		return code;
	}
}

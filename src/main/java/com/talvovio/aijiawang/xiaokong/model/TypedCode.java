/*
 * Immutable. The code decides how to read the text; for example, UserFragment sends 24 with an
 * avatar file path.
 */
package com.talvovio.aijiawang.xiaokong.model;

/**
 * EventBus event: a code and a text whose meaning the code gives (a type name, a JSON array, a path).
 */
public class TypedCode {
	private final int code;
	private final String type;

	public TypedCode(int code, String type) {
		this.code = code;
		this.type = type;
	}

	public int getCode() {
		return code;
	}

	public String getType() {
		return type;
	}
}

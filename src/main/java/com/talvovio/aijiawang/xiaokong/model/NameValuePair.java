/*
 * Immutable pair. Its two getters give fastjson the "name" and "value" keys, and no setters exist.
 */
package com.talvovio.aijiawang.xiaokong.model;

/**
 * One name/value pair of a filter, serialised with fastjson as {"name":..,"value":..}.
 */
public class NameValuePair {
	private String name;
	private String value;

	public NameValuePair(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}

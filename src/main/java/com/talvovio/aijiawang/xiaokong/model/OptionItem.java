/*
 * Public fields with no getters or setters; callers read and change them directly.
 */
package com.talvovio.aijiawang.xiaokong.model;

/**
 * One row of the phone book: id 1 is a section header, 0 an entry; code is the phone number and
 * value the picture URL.
 */
public class OptionItem {
	/**
	 * For example, an OptionItem with id 1 is drawn as a section header and not as a callable
	 * entry.
	 */
	public int id;
	public String name;
	public String code;
	public String value;

	public OptionItem(int id, String name, String code, String value) {
		this.id = id;
		this.name = name;
		this.code = code;
		this.value = value;
	}
}

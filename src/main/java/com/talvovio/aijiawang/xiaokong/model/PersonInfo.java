/*
 * Immutable and Serializable, so screens can pass it in Intent extras without it changing on the
 * way.
 */
package com.talvovio.aijiawang.xiaokong.model;

import java.io.Serializable;

/**
 * A customer or buyer handed between screens: id, name, phone, appellation (先生/女士) and ID-card number.
 */
public class PersonInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String tel;
	private String sex;
	private String code;

	public PersonInfo(String id, String name, String tel, String sex, String code) {
		this.id = id;
		this.name = name;
		this.tel = tel;
		this.sex = sex;
		this.code = code;
	}

	/**
	 * Leaves id null for a person described only by name, phone, appellation and ID-card number.
	 */
	public PersonInfo(String name, String tel, String sex, String code) {
		this(null, name, tel, sex, code);
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getTel() {
		return tel;
	}

	public String getSex() {
		return sex;
	}

	public String getCode() {
		return code;
	}
}

/*
 * Immutable: every field is set only in the constructor, and there are no setters.
 */
package com.talvovio.aijiawang.xiaokong.model;

/**
 * One buyer of a transaction as sent in the "buyers" form field: flag "1" marks the main buyer,
 * "0" a co-buyer.
 */
public class CustomerInfo {
	private String name;
	private String sex;
	private String cardNo;
	private String tel;
	/**
	 * Text and not a boolean, so the sender must write exactly "1" or "0".
	 */
	private String flag;

	public CustomerInfo(String name, String sex, String cardNo, String tel, String flag) {
		this.name = name;
		this.sex = sex;
		this.cardNo = cardNo;
		this.tel = tel;
		this.flag = flag;
	}

	public String getName() {
		return name;
	}

	public String getSex() {
		return sex;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getTel() {
		return tel;
	}

	public String getFlag() {
		return flag;
	}
}

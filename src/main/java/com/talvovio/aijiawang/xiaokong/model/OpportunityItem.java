/*
 * Serializable so it can be carried in OpportunityInfo's list through Intent extras. All fields
 * are Strings kept exactly as set, including sort and addtime, so nothing here orders or parses
 * them.
 */
package com.talvovio.aijiawang.xiaokong.model;

import java.io.Serializable;

/**
 * One option of an intent field; isselect is "1" when the customer has it.
 */
public class OpportunityItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	/**
	 * Compared as text: only "1" means selected.
	 */
	private String isselect;
	private String opportid;
	private String opportitemid;
	private String addtime;
	private String sort;
	/**
	 * Written choiceType here and choicetype in OpportunityInfo, so each class needs its own
	 * getter name.
	 */
	private String choiceType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIsselect() {
		return isselect;
	}

	public void setIsselect(String isselect) {
		this.isselect = isselect;
	}

	public String getOpportid() {
		return opportid;
	}

	public void setOpportid(String opportid) {
		this.opportid = opportid;
	}

	public String getOpportitemid() {
		return opportitemid;
	}

	public void setOpportitemid(String opportitemid) {
		this.opportitemid = opportitemid;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getChoiceType() {
		return choiceType;
	}

	public void setChoiceType(String choiceType) {
		this.choiceType = choiceType;
	}
}

/*
 * Serializable so it can travel in Intent extras or a Bundle with its options. Every object
 * reachable from it, including the List implementation in opportItems, must also be serializable,
 * or writing it fails.
 */
package com.talvovio.aijiawang.xiaokong.model;

import java.io.Serializable;
import java.util.List;

/**
 * One intent field of a customer ("opportunity") with its options. choicetype "0" is single
 * choice, "1" multiple; incomtel/visitor "2" make it required for calls/visits.
 */
public class OpportunityInfo implements Serializable {
	/**
	 * Fixed at 1 so the serialized form stays compatible when fields are added.
	 */
	private static final long serialVersionUID = 1L;
	private String opportid;
	private String opportname;
	private String choicetype;
	private String incomtel;
	private String visitor;
	/**
	 * haveOther marks a field that offers a free-text choice, and other holds that text.
	 */
	private boolean haveOther;
	private String other;
	/**
	 * May be null when no options were set; callers check before they iterate.
	 */
	private List<OpportunityItem> opportItems;

	public String getOpportid() {
		return opportid;
	}

	public void setOpportid(String opportid) {
		this.opportid = opportid;
	}

	public String getOpportname() {
		return opportname;
	}

	public void setOpportname(String opportname) {
		this.opportname = opportname;
	}

	public String getChoicetype() {
		return choicetype;
	}

	public void setChoicetype(String choicetype) {
		this.choicetype = choicetype;
	}

	public String getIncomtel() {
		return incomtel;
	}

	public void setIncomtel(String incomtel) {
		this.incomtel = incomtel;
	}

	public String getVisitor() {
		return visitor;
	}

	public void setVisitor(String visitor) {
		this.visitor = visitor;
	}

	public boolean isHaveOther() {
		return haveOther;
	}

	public void setHaveOther(boolean haveOther) {
		this.haveOther = haveOther;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public List<OpportunityItem> getOpportItems() {
		return opportItems;
	}

	public void setOpportItems(List<OpportunityItem> opportItems) {
		this.opportItems = opportItems;
	}
}

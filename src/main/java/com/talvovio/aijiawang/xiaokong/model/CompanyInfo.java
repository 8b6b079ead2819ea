/*
 * Holds the company's numeric id and name. The id is a primitive long, so a value that was never
 * set reads as 0.
 */
package com.talvovio.aijiawang.xiaokong.model;

/**
 * The user's company.
 */
public class CompanyInfo {
	private long id;
	private String companyName;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
}

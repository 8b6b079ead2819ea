/*
 * A bean of Strings for one project: its id, name, city, status, address and code. Nothing here
 * checks or parses them, so the status and the code stay as the text they were set to.
 */
package com.talvovio.aijiawang.xiaokong.model;

/**
 * One sales project that the user works on.
 */
public class ProjectInfo {
	private String projectid;
	private String projectname;
	private String cityname;
	private String status;
	private String address;
	private String code;

	public String getProjectid() {
		return projectid;
	}

	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}

	public String getProjectname() {
		return projectname;
	}

	public void setProjectname(String projectname) {
		this.projectname = projectname;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}

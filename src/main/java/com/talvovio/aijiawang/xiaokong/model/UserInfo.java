/*
 * The login hands in the user's identity through the constructor, and only the project list is set
 * later with setProjects. The position may be null, and UserFragment checks for that before it
 * reads the position name.
 */
package com.talvovio.aijiawang.xiaokong.model;

import java.util.List;

/**
 * The logged-in user, with the projects the login chain loads for it.
 */
public class UserInfo {
	/**
	 * A boxed Long, so it can be null. Code that makes a string from it, like UserFragment's
	 * lookup, then gets the text "null".
	 */
	private Long tel;
	private String username;
	private ProjectInfo project;
	private CompanyInfo companyDetail;
	private PositionInfo position;
	private String userid;
	private String img;
	/**
	 * Not set by the constructor; it stays null until setProjects is called.
	 */
	private List<ProjectInfo> projects;

	public UserInfo(Long tel, String username, ProjectInfo project, CompanyInfo companyDetail, PositionInfo position, String userid, String img) {
		this.tel = tel;
		this.username = username;
		this.project = project;
		this.companyDetail = companyDetail;
		this.position = position;
		this.userid = userid;
		this.img = img;
	}

	public Long getTel() {
		return tel;
	}

	public String getUsername() {
		return username;
	}

	public ProjectInfo getProject() {
		return project;
	}

	public CompanyInfo getCompanyDetail() {
		return companyDetail;
	}

	public PositionInfo getPosition() {
		return position;
	}

	public String getUserid() {
		return userid;
	}

	public String getImg() {
		return img;
	}

	public List<ProjectInfo> getProjects() {
		return projects;
	}

	public void setProjects(List<ProjectInfo> projects) {
		this.projects = projects;
	}
}

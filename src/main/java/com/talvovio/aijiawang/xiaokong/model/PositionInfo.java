/*
 * Holds an id and a display name, both Strings. UserFragment only shows positionname, and it skips
 * the row when the whole position is null.
 */
package com.talvovio.aijiawang.xiaokong.model;

/**
 * The user's position in the company.
 */
public class PositionInfo {
	private String positionid;
	private String positionname;

	public String getPositionid() {
		return positionid;
	}

	public void setPositionid(String positionid) {
		this.positionid = positionid;
	}

	public String getPositionname() {
		return positionname;
	}

	public void setPositionname(String positionname) {
		this.positionname = positionname;
	}
}

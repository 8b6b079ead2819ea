// Stand-in for the app-modified Android-PickerView library's region item (com.bigkoo.pickerview).
package com.bigkoo.pickerview;

/** A province, city or district row of the region database. */
public class RegionInfo {
	private final int id;
	private final String name;

	public RegionInfo(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	/** The text the picker shows for this region. */
	public String getPickerViewText() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}

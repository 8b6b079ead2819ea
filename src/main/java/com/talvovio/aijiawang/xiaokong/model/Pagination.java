/*
 * Holds one page cursor. Both derived values need size to be greater than zero, or the division
 * throws.
 */
package com.talvovio.aijiawang.xiaokong.model;

/**
 * Paging state of a list: the current page (from 1), the page size and the total record count.
 */
public class Pagination {
	private int page_numNow = 1;
	private int size = 10;
	private int total;

	public int getPage_numNow() {
		return page_numNow;
	}

	public void setPage_numNow(int page_numNow) {
		this.page_numNow = page_numNow;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/** The 0-based offset of the current page's first record. */
	public int getStart() {
		// For example, page 3 with size 10 gives (3 - 1) * 10 = 20.
		return (page_numNow - 1) * size;
	}

	public int getTotalPage() {
		// Ceiling division: a total of 21 with size 10 gives (21 + 9) / 10 = 3 pages, and a total
		// of 0 gives 0 pages.
		return (total + size - 1) / size;
	}
}

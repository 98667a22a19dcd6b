/*
 * Pairs a search keyword with the title shown for it. The no-argument constructor leaves both
 * null, and the two-argument constructor sets both at once.
 */
package com.calmebex.market.bean;

public class Keyword {
	private String keyword;
	private String displayTitle;

	public Keyword() {
	}

	public Keyword(String keyword, String displayTitle) {
		this.keyword = keyword;
		this.displayTitle = displayTitle;
	}

	public String getDisplayTitle() {
		return displayTitle;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setDisplayTitle(String displayTitle) {
		this.displayTitle = displayTitle;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}

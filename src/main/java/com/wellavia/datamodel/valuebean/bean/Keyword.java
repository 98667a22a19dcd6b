/*
 * Pairs a search keyword with the title shown for it, set through the two-argument constructor or
 * through the setters.
 */
package com.wellavia.datamodel.valuebean.bean;

public class Keyword {

	private String displayTitle;

	private String keyword;

	public Keyword() {

	}

	/**
	 * Takes keyword first, then displayTitle, the reverse of the field order above.
	 */
	public Keyword(String keyword, String displayTitle) {
		super();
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

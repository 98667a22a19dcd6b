/*
 * Wraps a list of CateKeyword suggestions, set by the one-argument constructor or the setter and
 * stored by reference.
 */
package com.calmebex.market.bean;

import java.util.ArrayList;

public class SearchSuggestion {
	private ArrayList<CateKeyword> Keywords;

	public SearchSuggestion(){
		
	}

	public SearchSuggestion(ArrayList<CateKeyword> keywords) {
		super();
		Keywords = keywords;
	}
	
	public ArrayList<CateKeyword> getKeywords() {
		return Keywords;
	}

	public void setKeywords(ArrayList<CateKeyword> keywords) {
		Keywords = keywords;
	}

	
	
	
	
}

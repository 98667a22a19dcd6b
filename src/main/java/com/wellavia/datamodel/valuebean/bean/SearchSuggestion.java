/*
 * Wraps a CateKeyword list as search suggestions. The no-argument constructor leaves the list
 * null, and both the other constructor and the setter keep the caller's list.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.util.ArrayList;

public class SearchSuggestion {
    private ArrayList<CateKeyword> Keywords;

    public SearchSuggestion() {

    }

    public SearchSuggestion(ArrayList<CateKeyword> k) {
        this.Keywords = k;
    }

    public ArrayList<CateKeyword> getKeywords() {
        return Keywords;
    }

    public void setKeywords(ArrayList<CateKeyword> k) {
        this.Keywords = k;
    }

}

/*
 * Holds one filter group as an at_seq, an at_name, a list of option strings and a selected index
 * that starts at -1.
 */
package com.calmebex.market.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FilterNodeInOut implements Serializable {
	
	private String at_seq;
	private String at_name;
	private ArrayList<String> options = null;
	private int selected = -1;
	
	
	public FilterNodeInOut(String at_seq, String at_name,
			ArrayList<String> options) {
		super();
		this.at_seq = at_seq;
		this.at_name = at_name;
		this.options = options;
	}
	public String getAt_name() {
		return at_name;
	}
	public String getAt_seq() {
		return at_seq;
	}
	public ArrayList<String> getOptions() {
		return options;
	}
	public int getSelectedIndex() {
        return selected;
    }
	public String getSelectedString(){
		// Returns "" when selected is -1 or past the end; for example, selected 3 with three
		// options gives "". It needs options non-null and selected either -1 or 0 and above.
		return (selected != -1 && options.size() > selected) ? options.get(selected) : "";
	}
	public void setAt_name(String at_name) {
		this.at_name = at_name;
	}
	public void setAt_seq(String at_seq) {
		this.at_seq = at_seq;
	}
    public void setSelected(int index){
        this.selected = index;
    }
	
}

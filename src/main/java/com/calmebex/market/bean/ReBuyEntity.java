/*
 * Serializable page of ReBuy data: a start value, an end flag, an all count, a picture address
 * prefix and a list of Rebuylist groups.
 */
package com.calmebex.market.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ReBuyEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Start, all and end are plain values with no check between them; the scalar fields default to
	 * zero, false or null until set.
	 */
	private int start;
	private boolean end;
	private int all;
	private String picUrlBase;
	private ArrayList<Rebuylist> rebuylist;

	public int getAll() {
		return all;
	}

	public boolean getEnd() {
		return end;
	}

	public String getPicUrlBase() {
		return picUrlBase;
	}

	public ArrayList<Rebuylist> getRebuylist() {
		return rebuylist;
	}

	public int getStart() {
		return start;
	}

	public void setAll(int all) {
		this.all = all;
	}

	public void setEnd(boolean end) {
		this.end = end;
	}

	public void setPicUrlBase(String picUrlBase) {
		this.picUrlBase = picUrlBase;
	}

	public void setRebuylist(ArrayList<Rebuylist> rebuylist) {
		this.rebuylist = rebuylist;
	}

	public void setStart(int start) {
		this.start = start;
	}
}

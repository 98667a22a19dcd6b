/*
 * Groups a list of Merchandise under one time string; both fields are null until their setters
 * run.
 */
package com.calmebex.market.bean;

import java.util.ArrayList;

public class Rebuylist {
	private ArrayList<Merchandise> merchandise;
	private String time;

	public ArrayList<Merchandise> getMerchandise() {
		return merchandise;
	}

	public String getTime() {
		return time;
	}

	public void setMerchandise(ArrayList<Merchandise> merchandise) {
		this.merchandise = merchandise;
	}

	public void setTime(String time) {
		this.time = time;
	}

}

/*
 * Holds one point history entry as three strings: a description, an ins_dt value and a point
 * amount. The no-argument constructor leaves all three null, and the three-argument one sets them
 * in that order.
 */
package com.wellavia.datamodel.valuebean.bean;

public class PointHistory {
	
	private String desc;
	
	private String ins_dt;
	
	private String point;

	public PointHistory() {
		super();
	}

	public PointHistory(String desc, String ins_dt, String point) {
		super();
		this.desc = desc;
		this.ins_dt = ins_dt;
		this.point = point;
	}

	public String getDesc() {
		return desc;
	}

	public String getIns_dt() {
		return ins_dt;
	}

	public String getPoint() {
		return point;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setIns_dt(String ins_dt) {
		this.ins_dt = ins_dt;
	}

	public void setPoint(String point) {
		this.point = point;
	}
}

/*
 * Groups Coupon lists into three buckets for a point list: one flat list, one list of lists, and
 * another flat list for self_support. The fields are package-private and stay null until set.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.util.ArrayList;

public class PointList {
	
	ArrayList<Coupon> jaMallMainVoucher ;
	/**
	 * A nested list, where each inner ArrayList is a separate group of Coupon objects, unlike the
	 * two flat fields.
	 */
	ArrayList<ArrayList<Coupon>> jaMallVoucher ;
	ArrayList<Coupon> self_support ;
	public ArrayList<Coupon> getJaMallMainVoucher() {
		return jaMallMainVoucher;
	}
	public ArrayList<ArrayList<Coupon>> getJaMallVoucher() {
		return jaMallVoucher;
	}
	public ArrayList<Coupon> getSelf_support() {
		return self_support;
	}
	public void setJaMallMainVoucher(ArrayList<Coupon> jaMallMainVoucher) {
		this.jaMallMainVoucher = jaMallMainVoucher;
	}
	public void setJaMallVoucher(ArrayList<ArrayList<Coupon>> jaMallVoucher) {
		this.jaMallVoucher = jaMallVoucher;
	}
	public void setSelf_support(ArrayList<Coupon> self_support) {
		this.self_support = self_support;
	}

}

/*
 * Serializable pair of cp_seq and cp_name. It has a no-argument constructor and a second one that
 * takes cp_seq first, then cp_name. The static getSerialversionuid only exposes the fixed
 * serialVersionUID constant.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.io.Serializable;

public class Cate implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String cp_name;
	private String cp_seq;
	
	public Cate() {
		
	}
	
	public Cate(String cp_seq,String cp_name) {
		this.cp_seq=cp_seq;
		this.cp_name=cp_name;
	}
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getCp_name() {
		return cp_name;
	}
	public String getCp_seq() {
		return cp_seq;
	}
	public void setCp_name(String cp_name) {
		this.cp_name = cp_name;
	}
	public void setCp_seq(String cp_seq) {
		this.cp_seq = cp_seq;
	}
}

/*
 * Serializable pair of a category sequence and name, built either empty or from two constructor
 * arguments.
 */
package com.calmebex.market.bean;

import java.io.Serializable;

public class Cate implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * The first argument goes to cp_seq and the second to cp_name.
	 */
	public Cate(String $pcSeq, String $pcName) {
		super();
		this.cp_seq = $pcSeq;
		this.cp_name = $pcName;
	}
	
	public Cate(){
		super();
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	private String cp_seq;
	private String cp_name;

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

/*
 * Serializable pair of av_seq and av_name strings.
 */
package com.calmebex.market.bean;

import java.io.Serializable;

public class SelectArray implements Serializable {

	private static final long serialVersionUID = 1L;
	private String av_name;
	private String av_seq;

	public SelectArray() {

	}

	/**
	 * Takes av_seq first and av_name second, the reverse of the field order, so swapped arguments
	 * still compile but mix up the values.
	 */
	public SelectArray(String av_seq, String av_name) {
		super();
		this.av_seq = av_seq;
		this.av_name = av_name;
	}

	public String getAv_name() {
		return av_name;
	}

	public String getAv_seq() {
		return av_seq;
	}

	public void setAv_name(String av_name) {
		this.av_name = av_name;
	}

	public void setAv_seq(String av_seq) {
		this.av_seq = av_seq;
	}

}

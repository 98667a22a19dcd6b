/*
 * Serializable record of one invoice: number, code, title, a numeric type, price and creation time
 * as strings, and a device identifier, all set and read through plain accessors.
 */
package com.calmebex.market.bean;

import java.io.Serializable;

public class Invoice implements Serializable {
	/**
	 * An explicit version keeps Java serialization from deriving one from the class shape; change
	 * it when the fields change incompatibly.
	 */
	private static final long serialVersionUID = 1L;
	private String no;
	private String code;
	private String title;
	private int type;
	/**
	 * price and makeTime stay strings, so no number or date parsing happens in this class.
	 */
	private String price;
	private String makeTime;
	private String IMEI;

	public String getCode() {
		return code;
	}

	public String getIMEI() {
		return IMEI;
	}

	public String getMakeTime() {
		return makeTime;
	}

	public String getNo() {
		return no;
	}

	public String getPrice() {
		return price;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}

	public void setMakeTime(String makeTime) {
		this.makeTime = makeTime;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}
}

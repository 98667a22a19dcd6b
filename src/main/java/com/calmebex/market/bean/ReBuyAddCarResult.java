/*
 * Serializable result carrying an integer error code and a list of error strings; the code
 * defaults to 0 and the list to null until set.
 */
package com.calmebex.market.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ReBuyAddCarResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private int errorCode; 
	private ArrayList<String> error_list;
	
	public int getErrorCode() {
		return errorCode;
	}
	public ArrayList<String> getError_list() {
		return error_list;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	public void setError_list(ArrayList<String> error_list) {
		this.error_list = error_list;
	} 
	 
	
}

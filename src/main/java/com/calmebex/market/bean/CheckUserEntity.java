/*
 * Carries the result of a user check: an isExist flag, a member name, phone and email values with
 * int bind flags, and a user type, all stored and returned unchanged.
 */
package com.calmebex.market.bean;

public class CheckUserEntity {
	/**
	 * Fields have package access, so other classes in this package can read or write them without
	 * the accessors.
	 */
	int email_bind;
	int isExist;
	String mem_name;
	int phone_bind;
	
	String userCellphone;
	String userEmail;
	int userType;
	public int getEmail_bind() {
		return email_bind;
	}
	public int getIsExist() {
		return isExist;
	}
	public String getMem_name() {
		return mem_name;
	}
	public int getPhone_bind() {
		return phone_bind;
	}
	
	public String getUserCellphone() {
		return userCellphone;
	}
	public String getUserEmail() {
		return userEmail;
	}
	public int getUserType() {
		return userType;
	}
	public void setEmail_bind(int email_bind) {
		this.email_bind = email_bind;
	}
	public void setIsExist(int isExist) {
		this.isExist = isExist;
	}
	public void setMem_name(String mem_name) {
		this.mem_name = mem_name;
	}
	public void setPhone_bind(int phone_bind) {
		this.phone_bind = phone_bind;
	}
	
	public void setUserCellphone(String userCellphone) {
		this.userCellphone = userCellphone;
	}
	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}
	public void setUserType(int userType) {
		this.userType = userType;
	}
	
	
}

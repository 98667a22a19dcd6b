/*
 * Holds a cellphone, email, a userType code, an isExist flag, a member name, a portrait string and
 * two bind flags, with plain accessors. All fields are package-private, and unset ints read as 0.
 * A new instance therefore reports userType 0 and isExist 0 before any setter runs. phone_bind and
 * email_bind have no codes defined in this class.
 */
package com.wellavia.datamodel.valuebean.bean;

public class CheckUserEntity {
	String userCellphone;
	String userEmail;
	int userType;// 0 用户名 手机 邮件;1 邮件 2手机;3手机;4邮件;5用户名 ;6手机
	int isExist;// 1存在0不存在(1:存在（手机、邮箱、用户名）)
	String mem_name;
	String head_portrait;
	int phone_bind;
    int email_bind;

    public int getEmail_bind() {
        return email_bind;
    }

    public int getPhone_bind() {
        return phone_bind;
    }

    public String getHead_portrait() {
		return head_portrait;
	}

	public void setHead_portrait(String head_portrait) {
		this.head_portrait = head_portrait;
	}

	public String getMem_name() {
		return mem_name;
	}

	public void setMem_name(String mem_name) {
		this.mem_name = mem_name;
	}

	public void setPhone_bind(int phone_bind) {
        this.phone_bind = phone_bind;
    }

	public void setEmail_bind(int email_bind) {
        this.email_bind = email_bind;
    }

    public String getUserCellphone() {
		return userCellphone;
	}

	public void setUserCellphone(String userCellphone) {
		this.userCellphone = userCellphone;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}
	public int getIsExist() {
		return isExist;
	}

	public void setIsExist(int isExist) {
		this.isExist = isExist;
	}
}

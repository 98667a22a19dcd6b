/*
 * Holds the account found for a user name: the name, the e-mail, the cellphone and an int user
 * type, each behind a plain getter and setter.
 */
package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;

public class CheckUserByUsernameEntity implements Serializable {
    private String username;
    private String userEmail;
    private String userCellphone;
    /**
     * Starts 0 until it is set; this class does not define or limit which values it can take.
     */
    private int userType;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserCellphone() {
        return userCellphone;
    }

    public void setUserCellphone(String userCellphone) {
        this.userCellphone = userCellphone;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}

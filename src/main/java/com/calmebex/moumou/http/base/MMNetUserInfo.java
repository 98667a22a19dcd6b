/*
 * A serializable holder wrapping one MMUserInfo, used as the payload type of
 * MMGetUserInfoResponse.
 */
package com.calmebex.moumou.http.base;

import com.calmebex.moumou.http.bean.MMUserInfo;

import java.io.Serializable;

public class MMNetUserInfo implements Serializable {
    public MMUserInfo userInfo;

    public MMUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(MMUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}

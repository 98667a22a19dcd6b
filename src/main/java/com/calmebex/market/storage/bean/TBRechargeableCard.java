/*
 * Realm row holding a phone number, a user name and a createTime long set by the caller; with no
 * primary key, the same number can be stored twice.
 */
package com.calmebex.market.storage.bean;

import io.realm.RealmObject;

public class TBRechargeableCard extends RealmObject {
    private String phoneNo;
    private String userName;
    private long createTime;

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}

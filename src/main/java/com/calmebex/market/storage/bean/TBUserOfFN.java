/*
 * Realm model for one user's cached data: a uid, the user data from the network and the local user
 * data, each kept as a string, and a creation time. Here the constants spell the field names
 * exactly, so they can be passed straight to Realm queries, as UserOfFNStore does with UID.
 */
package com.calmebex.market.storage.bean;

import io.realm.annotations.PrimaryKey;
import io.realm.RealmObject;

/**
 * realm数据库 用户信息
 */
public class TBUserOfFN extends RealmObject {

    public static final String UID = "uid";//用户UID
    public static final String LOCAL_USER_INFO = "localUserInfo";
    public static final String NET_USER_INFO = "netUserInfo";
    public static final String CREATE_TIME = "createTime";

    /**
     * Realm keeps at most one row per uid.
     */
    @PrimaryKey
    private String uid;

    //网络用户数据
    private String netUserInfo;

    //本地用户数据
    private String localUserInfo;

    private long createTime;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNetUserInfo() {
        return netUserInfo;
    }

    public void setNetUserInfo(String netUserInfo) {
        this.netUserInfo = netUserInfo;
    }

    public String getLocalUserInfo() {
        return localUserInfo;
    }

    public void setLocalUserInfo(String localUserInfo) {
        this.localUserInfo = localUserInfo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}

/*
 * Holds the chat user's numeric id, user name and nick name as a plain serializable bean; each
 * field keeps its default (0 or null) until its setter fills it.
 */
package com.calmebex.moumou.http.bean;

import java.io.Serializable;

/**
 * The chat user of the signed-in member.
 */
public class MMUserInfo implements Serializable {
    private long id;
    private String userName;
    private String nickName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}

/*
 * Represents one chat message, whether built locally or rebuilt from server history. Its fields
 * mirror the message table's columns, so MMMessageDao can map them one to one. The history
 * constructor turns a server message into the user's own copy: it works out which side is the
 * merchant, converts the time to milliseconds and marks the message as sent.
 */
package com.calmebex.moumou.storage.bean;

import com.calmebex.moumou.http.bean.MMHistoryMsg;

/**
 * A stored chat message. state: 1 sending, 2 sent, 3 failed; send_time in milliseconds.
 */
public class MMMessageBean {
    private String userid;
    private String fromid;
    private String fromnickname;
    private String uuid;
    private String merchantId;
    private String data;
    private long send_time;
    private int datatype;
    private int state;
    private int isDeleted;

    public MMMessageBean() {
    }

    /** A message of the server's history, as the given user's copy. */
    public MMMessageBean(String userId, MMHistoryMsg msg) {
        // fromnickname and isDeleted keep their defaults here (null and 0); only the setters
        // change them.
        this.userid = userId;
        this.fromid = msg.getFrom();
        this.uuid = msg.getUuid();
        // When the user sent the message, the merchant is the recipient; otherwise it is the
        // sender. userId must be non-null, since equals is called on it.
        this.merchantId = userId.equals(msg.getFrom()) ? msg.getTo() : msg.getFrom();
        this.data = msg.getData();
        // History times arrive in seconds: 1700 becomes 1,700,000 ms.
        this.send_time = msg.getSend_time() * 1000;
        this.datatype = msg.getDatatype();
        // History messages come from the server, so they start as sent (2).
        this.state = 2;
    }

    public String getUserid() { return userid; }
    public void setUserid(String userid) { this.userid = userid; }
    public String getFromid() { return fromid; }
    public void setFromid(String fromid) { this.fromid = fromid; }
    public String getFromnickname() { return fromnickname; }
    public void setFromnickname(String fromnickname) { this.fromnickname = fromnickname; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getMerchantId() { return merchantId; }
    public void setMerchantId(String merchantId) { this.merchantId = merchantId; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public long getSend_time() { return send_time; }
    public void setSend_time(long send_time) { this.send_time = send_time; }
    public int getDatatype() { return datatype; }
    public void setDatatype(int datatype) { this.datatype = datatype; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public int getIsDeleted() { return isDeleted; }
    public void setIsDeleted(int isDeleted) { this.isDeleted = isDeleted; }
}

/*
 * Holds one row of the per-user merchant list. The constructor copies a server recent-merchant
 * entry and tags it with the local user it belongs to, and MMMerchantDao reads it back through the
 * getters when saving. Every field is a plain mutable value with no checks, so a bean may also be
 * built empty and filled by setters.
 */
package com.calmebex.moumou.storage.bean;

import com.calmebex.moumou.http.bean.MMRecentMerchant;

/**
 * A merchant the chat user talked with, as stored.
 */
public class MMMerchantBean {
    private String userId;
    private String merchantId;
    private String merchantName;
    private String merchantLogo;
    private int merchantStatus;
    private int unreadCount;
    private String lastMsg;
    /**
     * Copied from getLastMsgTime with no unit conversion, unlike the history message time, which
     * is scaled to milliseconds.
     */
    private long lastSendTime;

    public MMMerchantBean() {
    }

    /**
     * merchant must be non-null. Its values are copied once, field by field, and the unread count
     * comes from getUnreadMsgCount.
     */
    public MMMerchantBean(MMRecentMerchant merchant, String userId) {
        this.userId = userId;
        this.merchantId = merchant.getMerchantID();
        this.merchantName = merchant.getMerchantName();
        this.merchantLogo = merchant.getMerchantLogo();
        this.merchantStatus = merchant.getMerchantStatus();
        this.unreadCount = merchant.getUnreadMsgCount();
        this.lastMsg = merchant.getLastMsg();
        this.lastSendTime = merchant.getLastMsgTime();
    }

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getMerchantId() { return merchantId; }
    public void setMerchantId(String merchantId) { this.merchantId = merchantId; }
    public String getMerchantName() { return merchantName; }
    public void setMerchantName(String merchantName) { this.merchantName = merchantName; }
    public String getMerchantLogo() { return merchantLogo; }
    public void setMerchantLogo(String merchantLogo) { this.merchantLogo = merchantLogo; }
    public int getMerchantStatus() { return merchantStatus; }
    public void setMerchantStatus(int merchantStatus) { this.merchantStatus = merchantStatus; }
    public int getUnreadCount() { return unreadCount; }
    public void setUnreadCount(int unreadCount) { this.unreadCount = unreadCount; }
    public String getLastMsg() { return lastMsg; }
    public void setLastMsg(String lastMsg) { this.lastMsg = lastMsg; }
    public long getLastSendTime() { return lastSendTime; }
    public void setLastSendTime(long lastSendTime) { this.lastSendTime = lastSendTime; }
}

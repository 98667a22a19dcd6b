/*
 * A bean the merchant answer is parsed into, with each field matching a JSON key of the same name.
 * Its lists stay null when the answer lacks them, unlike MMNetHistoryMsg and MMNetRecentMerchant,
 * which start with empty lists.
 */
package com.calmebex.moumou.http.bean;

import java.util.List;

/**
 * A merchant's chat: who it is, whether it is online, the session, the restriction message shown while a survey is pending, portal topics and the conversation so far.
 */
public class MMNetMerchant {
    private long merchantId;
    private String merchantName;
    /**
     * An int code whose values come from the server; it is 0 when the answer omits it.
     */
    private int merchantStatus;
    private long sessionId;
    /**
     * False by default, so an answer without this key means that no survey is pending.
     */
    private boolean satisfactionPending;
    private String restrictedMessage;
    private List<MMPortalConfig> portalConfigs;
    /**
     * Its entries have the same MMHistoryMsg type as the entries of the history answer.
     */
    private List<MMHistoryMsg> msgList;

    public long getMerchantId() { return merchantId; }
    public void setMerchantId(long merchantId) { this.merchantId = merchantId; }
    public String getMerchantName() { return merchantName; }
    public void setMerchantName(String merchantName) { this.merchantName = merchantName; }
    public int getMerchantStatus() { return merchantStatus; }
    public void setMerchantStatus(int merchantStatus) { this.merchantStatus = merchantStatus; }
    public long getSessionId() { return sessionId; }
    public void setSessionId(long sessionId) { this.sessionId = sessionId; }
    public boolean isSatisfactionPending() { return satisfactionPending; }
    public void setSatisfactionPending(boolean satisfactionPending) { this.satisfactionPending = satisfactionPending; }
    public String getRestrictedMessage() { return restrictedMessage; }
    public void setRestrictedMessage(String restrictedMessage) { this.restrictedMessage = restrictedMessage; }
    public List<MMPortalConfig> getPortalConfigs() { return portalConfigs; }
    public void setPortalConfigs(List<MMPortalConfig> portalConfigs) { this.portalConfigs = portalConfigs; }
    public List<MMHistoryMsg> getMsgList() { return msgList; }
    public void setMsgList(List<MMHistoryMsg> msgList) { this.msgList = msgList; }
}

/*
 * The list starts empty, so getMsgList returns null only if null is set.
 */
package com.calmebex.moumou.http.bean;

import java.util.ArrayList;

/**
 * The body of the history answer.
 */
public class MMNetHistoryMsg {
    private ArrayList<MMHistoryMsg> msgList = new ArrayList<MMHistoryMsg>();

    public ArrayList<MMHistoryMsg> getMsgList() {
        return msgList;
    }

    public void setMsgList(ArrayList<MMHistoryMsg> msgList) {
        this.msgList = msgList;
    }
}

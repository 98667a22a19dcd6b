/*
 * Carries one page of goods to buy again, where each RebuyGroup holds the goods bought at one
 * time. Paging uses end and next instead of a page count.
 */
package com.calmebex.market.account.bean;

import java.util.ArrayList;

/** One page of goods to buy again, grouped by time. */
public class RespRebuyList {
    /**
     * Null until set, whereas picUrlBase starts as an empty string.
     */
    private ArrayList<RebuyGroup> rebuylist;
    private String picUrlBase = "";
    private boolean end;
    private int next;

    public ArrayList<RebuyGroup> getRebuylist() { return rebuylist; }
    public void setRebuylist(ArrayList<RebuyGroup> rebuylist) { this.rebuylist = rebuylist; }
    public String getPicUrlBase() { return picUrlBase; }
    public void setPicUrlBase(String picUrlBase) { this.picUrlBase = picUrlBase; }
    public boolean isEnd() { return end; }
    public void setEnd(boolean end) { this.end = end; }
    public int getNext() { return next; }
    public void setNext(int next) { this.next = next; }
}

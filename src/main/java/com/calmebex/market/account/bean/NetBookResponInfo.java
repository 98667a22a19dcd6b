/*
 * Holds one page of booked goods, with end and next ints for paging. listing starts empty, and
 * setListing stores the given list, so a page without entries iterates as none.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;

import java.util.ArrayList;

/** One page of booked goods. */
public class NetBookResponInfo extends ApiResponse<NetBookResponInfo> {
    /**
     * end and next are ints here, unlike the long end of each BookMerInfo.
     */
    private int end;
    private int next;
    private ArrayList<BookMerInfo> listing = new ArrayList<>();

    public int getEnd() { return end; }
    public void setEnd(int end) { this.end = end; }
    public int getNext() { return next; }
    public void setNext(int next) { this.next = next; }
    public ArrayList<BookMerInfo> getListing() { return listing; }
    public void setListing(ArrayList<BookMerInfo> listing) { this.listing = listing; }
}

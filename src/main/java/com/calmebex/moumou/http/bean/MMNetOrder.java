/*
 * A bean for one page of orders. orderList stays null when it is absent, and hasMore defaults to
 * false, so a missing flag reads as the last page.
 */
package com.calmebex.moumou.http.bean;

import java.util.ArrayList;

/**
 * A page of the user's orders; hasMore tells whether a next page exists.
 */
public class MMNetOrder {
    private ArrayList<MMOrder> orderList;
    private boolean hasMore;

    public ArrayList<MMOrder> getOrderList() { return orderList; }
    public void setOrderList(ArrayList<MMOrder> orderList) { this.orderList = orderList; }
    public boolean isHasMore() { return hasMore; }
    public void setHasMore(boolean hasMore) { this.hasMore = hasMore; }
}

/*
 * Serializable page of orders holding a list of Order, the total page count and a list of Notice,
 * each stored and returned by reference as given.
 */
package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * orderList stays null and totalPageCount stays 0 until their setters run.
 */
public class OrderList implements Serializable {

    private ArrayList<Order> orderList;
    private int totalPageCount;

    /**
     * Returns the held list itself, not a copy, so edits through it change this object.
     */
    public ArrayList<Order> getOrderList() {

        return orderList;
    }

    public void setOrderList(ArrayList<Order> orderList) {

        this.orderList = orderList;
    }

    public int getTotalPageCount() {

        return totalPageCount;
    }

    public void setTotalPageCount(int totalPageCount) {

        this.totalPageCount = totalPageCount;
    }

    /**
     * Like orderList, orderNotice starts null and its setter replaces the reference rather than
     * copying into it.
     */
    private ArrayList<Notice> orderNotice;

    public ArrayList<Notice> getOrderNotice() {
        return orderNotice;
    }

    public void setOrderNotice(ArrayList<Notice> orderNotice) {
        this.orderNotice = orderNotice;
    }
}

/*
 * Wraps a list of OrderSummary entries. The list is null until setSummaryList is called and is
 * returned as stored.
 */
package com.calmebex.market.bean;

import java.util.ArrayList;

public class OrderSummaryEntity {

    private ArrayList<OrderSummary> summaryList ;

    public ArrayList<OrderSummary> getSummaryList() {
        return summaryList;
    }

    public void setSummaryList(ArrayList<OrderSummary> summaryList) {
        this.summaryList = summaryList;
    }


}

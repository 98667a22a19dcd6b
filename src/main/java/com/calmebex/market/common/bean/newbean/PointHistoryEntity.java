package com.calmebex.market.common.bean.newbean;

import java.util.ArrayList;

/**
 * One page of history entries, plus the total page count for paging.
 */
public class PointHistoryEntity {

    private ArrayList<PointHistory> historyList ;
    private int totalPageCount ;

    public ArrayList<PointHistory> getHistoryList() {
        return historyList;
    }

    public int getTotalPageCount() {
        return totalPageCount;
    }

    public void setHistoryList(ArrayList<PointHistory> historyList) {
        this.historyList = historyList;
    }

    public void setTotalPageCount(int totalPageCount) {
        this.totalPageCount = totalPageCount;
    }

}

/*
 * Holds the balance answer: data carries the Remainder, and two withdrawal page strings sit beside
 * it.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;
import java.math.BigDecimal;
import java.util.ArrayList;

/** The member's balance and its history, and the withdrawal pages. */
public class NetRemainderInfo extends ApiResponse<NetRemainderInfo> {
    /**
     * data and withdrawalUrl have no default and are null until set, unlike withdrawalInfoUrl.
     */
    public Remainder data;
    public String withdrawalUrl;
    public String withdrawalInfoUrl = "";

    /** Balance, number of records and one page of them. */
    public static class Remainder {
        public int TotalItems;
        /**
         * A BigDecimal, so the amount keeps its decimal digits exactly. It is null until set,
         * while TotalItems reads 0 and list starts empty.
         */
        public BigDecimal usableBalance;
        public ArrayList<RemainderList> list = new ArrayList<>();
    }

    /** One balance record: kind, time, amount with its sign. */
    public static class RemainderList {
        public String bdType = "";
        public String insDt = "";
        public String bdPoint = "";
        public String bdFormNo = "";
    }
}

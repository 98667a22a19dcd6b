package com.calmebex.market.account.bean;

import java.util.ArrayList;

/** The account page: user, counts of orders by state, score and collections, and its sections. */
public class AccountBean {
    private AccountCheckUser userInfo;
    private ArrayList<OrderSummary> orderSummary = new ArrayList<>();
    private HeadData head = new HeadData();
    private ArrayList<AccountModule> module = new ArrayList<>();

    public AccountCheckUser getUserInfo() { return userInfo; }
    public void setUserInfo(AccountCheckUser userInfo) { this.userInfo = userInfo; }
    public ArrayList<OrderSummary> getOrderSummary() { return orderSummary; }
    public void setOrderSummary(ArrayList<OrderSummary> orderSummary) { this.orderSummary = orderSummary; }
    public HeadData getHead() { return head; }
    public void setHead(HeadData head) { this.head = head; }
    public ArrayList<AccountModule> getModule() { return module; }
    public void setModule(ArrayList<AccountModule> module) { this.module = module; }

    /** Number of orders of one type (1 to pay, 2 to ship, 3 processing, 4 to comment...). */
    public static class OrderSummary {
        private int orderType;
        private int count;

        public int getOrderType() { return orderType; }
        public void setOrderType(int orderType) { this.orderType = orderType; }
        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
    }

    /** Score, sign-in state and collection counts. */
    public static class HeadData {
        private int allScore;
        private int isSigned;
        private int itemCount;
        private int mallCount;

        public int getAllScore() { return allScore; }
        public void setAllScore(int allScore) { this.allScore = allScore; }
        public int getIsSigned() { return isSigned; }
        public void setIsSigned(int isSigned) { this.isSigned = isSigned; }
        public int getItemCount() { return itemCount; }
        public void setItemCount(int itemCount) { this.itemCount = itemCount; }
        public int getMallCount() { return mallCount; }
        public void setMallCount(int mallCount) { this.mallCount = mallCount; }
    }
}

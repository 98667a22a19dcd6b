/*
 * Presale data of a goods detail: deposit and balance amounts, counts, a delivery time, the time
 * left, several int codes, tips, delivery rules and a list of StatusDetail stages. Every field is
 * set and read through plain accessors with no checks, so amounts and counts stay as the strings
 * they were given. getStatusList returns the stored list itself, not a copy, and it is null until
 * setStatusList runs.
 */
package com.calmebex.market.detail.bean.detail;





import java.util.ArrayList;

public class PreSale {
    private String balance;
    private String countNum;
    private String deposit;
    private String depositReduce;
    private String devliveryTime;
    private String leftNum;
    /**
     * An int, unlike the string counts beside it; the shown code gives no unit for it.
     */
    private int leftTime;
    /**
     * payType, preSaleType and status are bare int codes, all 0 by default, whose values nothing
     * here interprets.
     */
    private int payType;
    private int preSaleType;
    private int status;
    private ArrayList<PreSale.StatusDetail> statusList;
    private String tips;
    /**
     * Has no default, so getDeliveryRule returns null until setDeliveryRule runs.
     */
    private String deliveryRule;

    public String getBalance() {
        return balance;
    }

    public String getCountNum() {
        return countNum;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getDepositReduce() {
        return depositReduce;
    }

    public String getDevliveryTime() {
        return devliveryTime;
    }

    public String getLeftNum() {
        return leftNum;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public int getPayType() {
        return payType;
    }

    public int getPreSaleType() {
        return preSaleType;
    }

    public int getStatus() {
        return status;
    }

    public ArrayList<PreSale.StatusDetail> getStatusList() {
        return statusList;
    }

    public String getTips() {
        return tips;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCountNum(String countNum) {
        this.countNum = countNum;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public void setDepositReduce(String depositReduce) {
        this.depositReduce = depositReduce;
    }

    public void setDevliveryTime(String devliveryTime) {
        this.devliveryTime = devliveryTime;
    }

    public void setLeftNum(String leftNum) {
        this.leftNum = leftNum;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPreSaleType(int preSaleType) {
        this.preSaleType = preSaleType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusList(ArrayList<PreSale.StatusDetail> statusList) {
        this.statusList = statusList;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /** The presale's delivery rules, shown by the help dialog. */
    public String getDeliveryRule() {
        return deliveryRule;
    }

    public void setDeliveryRule(String deliveryRule) {
        this.deliveryRule = deliveryRule;
    }

    /** One stage of a presale (deposit, balance, delivery): its price and how many people. */
    public static class StatusDetail {
        private String price;
        /**
         * number is an int while price is a String, so a price is only ever stored and shown as
         * given, never computed here.
         */
        private int number;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }
}

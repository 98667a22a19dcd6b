/*
 * Holds the booking state of a goods: counts and flags kept as strings, a left time and a status
 * as ints, a reservation id and a sale start time. It has only plain getters and setters, and no
 * value is checked or converted.
 */
package com.calmebex.market.detail.bean.detail;

public class Booking {
    /**
     * Kept as a String; it is not parsed here.
     */
    private String countNum;
    /**
     * Flags are kept as Strings, not booleans.
     */
    private String isNeedMsg;
    private String isNeedOrder;
    /**
     * Defaults to 0 when not set.
     */
    private int leftTime;
    private String reservationId;
    private String sellStartTime;
    /**
     * Defaults to 0 when not set.
     */
    private int status;

    public String getCountNum() {
        return countNum;
    }

    public String getIsNeedMsg() {
        return isNeedMsg;
    }

    public String getIsNeedOrder() {
        return isNeedOrder;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public String getReservationId() {
        return reservationId;
    }

    public String getSellStartTime() {
        return sellStartTime;
    }

    public int getStatus() {
        return status;
    }

    public void setCountNum(String countNum) {
        this.countNum = countNum;
    }

    public void setIsNeedMsg(String isNeedMsg) {
        this.isNeedMsg = isNeedMsg;
    }

    public void setIsNeedOrder(String isNeedOrder) {
        this.isNeedOrder = isNeedOrder;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    public void setSellStartTime(String sellStartTime) {
        this.sellStartTime = sellStartTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}

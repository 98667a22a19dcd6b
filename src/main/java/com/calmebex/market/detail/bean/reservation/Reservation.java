/*
 * Reservation state: a cellphone string, an int status and a tips string, set and read through
 * plain accessors; status defaults to 0 and the strings to null.
 */
package com.calmebex.market.detail.bean.reservation;

public class Reservation {
    private String cellphone;
    private int status;
    private String tips;

    public String getCellphone() {
        return cellphone;
    }

    public int getStatus() {
        return status;
    }

    public String getTips() {
        return tips;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

}

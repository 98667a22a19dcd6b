/*
 * Holds a safety flag, a message and a payment data string. They default to 0 or empty strings, so
 * the getters return no nulls unless a setter stores one.
 */
package com.calmebex.market.bean;

public class PayData {

    //是否安全
    private int is_safe = 0 ;
    //提示信息
    private String msg = "" ;
    private String paydata = "" ;

    public int getIs_safe() {
        return is_safe;
    }

    public String getMsg() {
        return msg;
    }

    public String getPaydata() {
        return paydata;
    }

    public void setIs_safe(int is_safe) {
        this.is_safe = is_safe;
    }


    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPaydata(String paydata) {
        this.paydata = paydata;
    }


}

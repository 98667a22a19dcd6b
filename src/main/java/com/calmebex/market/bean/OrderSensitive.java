/*
 * Holds an order's sensitivity flag, payment code, deadline and notice message through plain
 * getters and setters.
 */
package com.calmebex.market.bean;

public class OrderSensitive {

    /**
     * Defaults are 0 and empty strings, so a bean whose setters are never called reads as zero and
     * "" rather than null. The fields are package-private.
     */
    int is_sensitive = 0 ;
    int pay_code = 0 ;
    String pay_deadline = "" ;
    String notice_msg = "" ;

    public int getIs_sensitive() {
        return is_sensitive;
    }

    public String getNotice_msg() {
        return notice_msg;
    }

    public int getPay_code() {
        return pay_code;
    }

    public String getPay_deadline() {
        return pay_deadline;
    }

    public void setIs_sensitive(int is_sensitive) {
        this.is_sensitive = is_sensitive;
    }

    public void setNotice_msg(String notice_msg) {
        this.notice_msg = notice_msg;
    }

    public void setPay_code(int pay_code) {
        this.pay_code = pay_code;
    }

    public void setPay_deadline(String pay_deadline) {
        this.pay_deadline = pay_deadline;
    }


}

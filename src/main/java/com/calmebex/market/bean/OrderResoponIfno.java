/*
 * Carries the result of placing an order: order id, amount to pay, payment deadline, pay code,
 * count, a list of ShopcartError entries and a notice message. It implements Serializable, so the
 * types it holds must also be serializable for an instance to serialize.
 */
package com.calmebex.market.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderResoponIfno implements Serializable  {

    private int count ;
    private String pay_deadline ;
    private String total_pay ;
    private String orderId ;
    private ArrayList<ShopcartError> errorList ;
    private int pay_code ;
    private String notice_msg ;

    public OrderResoponIfno(){
    }

    /**
     * Parameters come in the order orderId, total_pay, pay_deadline, pay_code, count, which
     * differs from the field order. errorList and notice_msg are not set here and stay null until
     * their setters run.
     */
    public OrderResoponIfno(String orderId , String total_pay, String pay_deadline, int pay_code , int count ){
        this.orderId = orderId ;
        this.pay_code = pay_code ;
        this.total_pay = total_pay ;
        this.pay_deadline = pay_deadline ;
        this.count = count ;
    }

    public int getCount() {
        return count;
    }

    public ArrayList<ShopcartError> getErrorList() {
        return errorList;
    }

    public String getNotice_msg() {
        return notice_msg;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPay_code() {
        return pay_code;
    }

    public String getPay_deadline() {
        return pay_deadline;
    }

    public String getTotal_pay() {
        return total_pay;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setErrorList(ArrayList<ShopcartError> errorList) {
        this.errorList = errorList;
    }

    public void setNotice_msg(String notice_msg) {
        this.notice_msg = notice_msg;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPay_code(int pay_code) {
        this.pay_code = pay_code;
    }

    public void setPay_deadline(String pay_deadline) {
        this.pay_deadline = pay_deadline;
    }

    public void setTotal_pay(String total_pay) {
        this.total_pay = total_pay;
    }

}

/*
 * Holds the payment data for one order as plain string fields plus one int flag, each reachable
 * through a getter and setter pair. The fields cover status and messages, transaction and payment
 * ids, signing fields and the paydata string. The pay modes read only paydata from it.
 */
package com.calmebex.payment.bean;

public class PaymentDataInfo {

    /**
     * Until a setter runs, each String field is null and is_safe is 0.
     */
    private String msg;
    private int    is_safe;
    private String ret_code;
    private String resp_msg;
    private String trans_no;
    private String pay_id;
    /**
     * Both the getmPackage/setmPackage pair and the getPackage/setPackage pair read and write this
     * one field, so a value set through either pair is seen by both.
     */
    private String mPackage;
    private String mode;

    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;
    private String token;

    /**
     * AlipayRunnable, BaiduPayRunnable and BestPayMode read only this field and pass it unchanged
     * to their SDK. BestPayMode reports a failure without calling its SDK when it is null or
     * empty.
     */
    private String paydata;

    public String getPaydata() {
        return paydata;
    }

    public void setPaydata(String paydata) {
        this.paydata = paydata;
    }

    public int getIs_safe() {
        return is_safe;
    }

    public void setIs_safe(int is_safe) {
        this.is_safe = is_safe;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * This pair and getPackage/setPackage below both work on the same mPackage field.
     */
    public String getmPackage() {
        return mPackage;
    }

    public void setmPackage(String mPackage) {
        this.mPackage = mPackage;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getRet_code() {
        return ret_code;
    }

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public String getResp_msg() {
        return resp_msg;
    }

    public void setResp_msg(String resp_msg) {
        this.resp_msg = resp_msg;
    }

    public String getTrans_no() {
        return trans_no;
    }

    public void setTrans_no(String trans_no) {
        this.trans_no = trans_no;
    }

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * For example, setmPackage("x") followed by getPackage() returns "x".
     */
    public String getPackage() {
        return mPackage;
    }

    public void setPackage(String mPackage) {
        this.mPackage = mPackage;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}

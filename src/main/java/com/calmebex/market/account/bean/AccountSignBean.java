/*
 * Holds the daily sign-in answer as three fields the caller reads after the request. code and
 * signAddScore are 0 and msg is empty until filled.
 */
package com.calmebex.market.account.bean;

/** Answer of the daily sign-in: score added, code and message. */
public class AccountSignBean {
    private int code;
    private String msg = "";
    private int signAddScore;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getSignAddScore() { return signAddScore; }
    public void setSignAddScore(int signAddScore) { this.signAddScore = signAddScore; }
}

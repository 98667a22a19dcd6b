/*
 * Carries the answer of adding a coupon by code: a message, an optional notice, a pointType number
 * and the list of what was added. The list starts empty and setList stores the caller's list as it
 * is, so an answer without entries iterates as none.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;

import java.util.ArrayList;

/** Answer of adding a coupon by code: message, notice and what was added. */
public class CouponMoneyBean extends ApiResponse<CouponMoneyBean> {
    private String msg = "";
    /**
     * Unlike msg, notice_msg has no default and is null until set.
     */
    private String notice_msg;
    private int pointType;
    private ArrayList<CouponMoneyMsg> list = new ArrayList<>();

    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getNotice_msg() { return notice_msg; }
    public void setNotice_msg(String notice_msg) { this.notice_msg = notice_msg; }
    public int getPointType() { return pointType; }
    public void setPointType(int pointType) { this.pointType = pointType; }
    public ArrayList<CouponMoneyMsg> getList() { return list; }
    public void setList(ArrayList<CouponMoneyMsg> list) { this.list = list; }

    /**
     * One added item, named by its pointName and actName, both empty until set.
     */
    public static class CouponMoneyMsg {
        private String pointName = "";
        private String actName = "";

        public String getPointName() { return pointName; }
        public void setPointName(String pointName) { this.pointName = pointName; }
        public String getActName() { return actName; }
        public void setActName(String actName) { this.actName = actName; }
    }
}

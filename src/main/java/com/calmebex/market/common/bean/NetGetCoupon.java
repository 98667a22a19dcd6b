/*
 * Reads the answer of taking a coupon into a BaseResponse subclass typed on itself. The result
 * code, the message and the coupon's new state sit behind plain accessors.
 */
package com.calmebex.market.common.bean;

import com.calmebex.market.base.BaseResponse;

/**
 * Answer of taking a coupon: code 0 is taken (status is the coupon's new state), 7 asks to bind a
 * phone first; tips is the message to show.
 */
public class NetGetCoupon extends BaseResponse<NetGetCoupon> {
    /**
     * If this is never set it stays 0, which the class comment treats as taken, so an unset code
     * can't be told apart from success.
     */
    private int code;
    private String tips;
    private String status;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

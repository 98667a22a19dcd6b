/*
 * Serializable holder for a coupon tip's content text and logo string, set and read through plain
 * accessors; both stay null until their setters run.
 */
package com.calmebex.market.detail.bean.detail;

import java.io.Serializable;

public class CouponTip implements Serializable {
    private String content;
    private String logo;

    public String getContent() {
        return content;
    }

    public String getLogo() {
        return logo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

}

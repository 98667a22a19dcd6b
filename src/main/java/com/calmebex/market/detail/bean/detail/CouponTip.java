package com.calmebex.market.detail.bean.detail;


public class CouponTip {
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

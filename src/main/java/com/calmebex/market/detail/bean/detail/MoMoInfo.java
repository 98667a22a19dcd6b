package com.calmebex.market.detail.bean.detail;

public class MoMoInfo {
    private String link;
    private String status;

    public String getLink() {
        return link;
    }

    public String getStatus() {
        return status;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}

/*
 * Serializable holder of an int isYanBao flag and three Strings, yanBaoMark, yanBaoMarkColor and
 * yanBaoUrl, each with a plain getter and setter.
 */
package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;

public class OrderWarranty implements Serializable {
    /**
     * Reads 0 when never set; no setter restricts its range.
     */
    private int isYanBao;
    private String yanBaoMark;
    /**
     * Kept as a String exactly as set; nothing here parses or validates it as a colour.
     */
    private String yanBaoMarkColor;
    private String yanBaoUrl;

    public int getIsYanBao() {
        return isYanBao;
    }

    public void setIsYanBao(int isYanBao) {
        this.isYanBao = isYanBao;
    }

    public String getYanBaoMark() {
        return yanBaoMark;
    }

    public void setYanBaoMark(String yanBaoMark) {
        this.yanBaoMark = yanBaoMark;
    }

    public String getYanBaoMarkColor() {
        return yanBaoMarkColor;
    }

    public void setYanBaoMarkColor(String yanBaoMarkColor) {
        this.yanBaoMarkColor = yanBaoMarkColor;
    }

    public String getYanBaoUrl() {
        return yanBaoUrl;
    }

    public void setYanBaoUrl(String yanBaoUrl) {
        this.yanBaoUrl = yanBaoUrl;
    }
}

/*
 * Carries ScanUrlModel's answer to its observers, who branch on type. type, content, goodsList and
 * isToDetail go through getters and setters, while loginState is a public field set directly. An
 * instance can be serialized, which also serializes goodsList and every Merchandise in it.
 */
package com.calmebex.market.common.codeScan.bean;

import com.calmebex.market.common.bean.newbean.Merchandise;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What a scanned code is: type 1 a web page (content is its URL), 2 goods (goodsList; isToDetail 0
 * shows the result list instead of the first goods' detail), 3 a sign-in code (loginState 1 and 4
 * expired, 2 and 3 to confirm). content is the scanned text.
 */
public class ScanUrl implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable after compatible changes to
     * the fields.
     */
    private static final long serialVersionUID = 1L;

    private int type;
    private String content;
    private ArrayList<Merchandise> goodsList;
    private int isToDetail;
    public int loginState;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<Merchandise> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(ArrayList<Merchandise> goodsList) {
        this.goodsList = goodsList;
    }

    public int getIsToDetail() {
        return isToDetail;
    }

    public void setIsToDetail(int isToDetail) {
        this.isToDetail = isToDetail;
    }
}

/*
 * Freight model whose single cost string is never null: it starts empty and the setter turns null
 * into "".
 */
package com.calmebex.market.detail.bean;

/**
 * @ClassName: MerFreight.java
 * @Description:
 * 运费信息模型
 */

public class MerFreight {
    /**该配送方式下的运费金额*/
    private String cost = "";

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost == null ? "" : cost;
    }
}

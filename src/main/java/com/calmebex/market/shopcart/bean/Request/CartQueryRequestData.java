/*
 * Holds the fromType that ShopcartModel.asyncQuery puts in the query body; with fromCache set and
 * a cart already held, no request is made.
 */
package com.calmebex.market.shopcart.bean.Request;

/** Cart query: where it comes from (the page's fromType, or null). */
public class CartQueryRequestData extends RequestData {
    private String fromType;

    public CartQueryRequestData(String fromType) {
        this.fromType = fromType;
    }

    public String getFromType() {
        return fromType;
    }
    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

}

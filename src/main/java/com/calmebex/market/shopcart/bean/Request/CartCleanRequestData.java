/*
 * Request data for clearing the cart: the only constructor requires fromType, while isOverseas
 * stays 0 until setIsOverseas is called.
 */
package com.calmebex.market.shopcart.bean.Request;

/** Clears the cart (of overseas goods or not). */
public class CartCleanRequestData extends RequestData {
    private String fromType;
    private int isOverseas;

    public CartCleanRequestData(String fromType) {
        this.fromType = fromType;
    }

    public String getFromType() {
        return fromType;
    }

    public int getIsOverseas() {
        return isOverseas;
    }

    public void setIsOverseas(int isOverseas) {
        this.isOverseas = isOverseas;
    }
    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

}

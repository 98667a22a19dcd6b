/*
 * Wraps the cart's goods ids for a recommendation request; the array is stored and returned as
 * given, so later edits to it show through.
 */
package com.calmebex.market.shopcart.bean.Request;

/** Asks goods to recommend for the goods in the cart. */
public class CartRecommendRequestData extends RequestData {
    private String[] cartList;

    public CartRecommendRequestData(String[] cartList) {
        this.cartList = cartList;
    }

    public String[] getCartList() {
        return cartList;
    }
    public void setCartList(String[] cartList) {
        this.cartList = cartList;
    }

}

/*
 * Serializable cart bean holding a list of cart detail id strings, an int size and two description
 * strings, each read and written through plain getters and setters with no checks.
 */
package com.calmebex.market.shopcart.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ReducePrice implements Serializable {
    /**
     * The setter stores the caller's list reference, so later changes to that list show through
     * the getter.
     */
    private ArrayList<String> cart_detail_id;
    private int reduce_size;
    private String reduce_click_desc;
    private String reduce_price_desc;

    public ArrayList<String> getCart_detail_id() {
        return cart_detail_id;
    }

    public void setCart_detail_id(ArrayList<String> cart_detail_id) {
        this.cart_detail_id = cart_detail_id;
    }

    public String getReduce_click_desc() {
        return reduce_click_desc;
    }

    public void setReduce_click_desc(String reduce_click_desc) {
        this.reduce_click_desc = reduce_click_desc;
    }

    public String getReduce_price_desc() {
        return reduce_price_desc;
    }

    public void setReduce_price_desc(String reduce_price_desc) {
        this.reduce_price_desc = reduce_price_desc;
    }

    public int getReduce_size() {
        return reduce_size;
    }

    public void setReduce_size(int reduce_size) {
        this.reduce_size = reduce_size;
    }
}

/*
 * Response type parameterized on itself that adds one private pop_up string with a getter and
 * setter.
 */
package com.calmebex.market.shopcart.bean;

import com.calmebex.market.base.BaseResponse;

public class ShopCartResponse extends BaseResponse<ShopCartResponse> {
    private String pop_up;

    public String getPop_up() {
        return pop_up;
    }

    public void setPop_up(String pop_up) {
        this.pop_up = pop_up;
    }
}

/*
 * Holds the cart id returned when a recharge goods is put into the virtual cart; it stays empty
 * until set.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;

/** Answer of putting a recharge goods into the virtual cart. */
public class NetVirtualAddShopCart extends ApiResponse<NetVirtualAddShopCart> {
    public String cartId = "";
}

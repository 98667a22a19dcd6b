/*
 * Holds the order code and the pay amount for an ordered recharge, both kept as strings and empty
 * until set.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;

/** Answer of ordering a recharge: the order's code and amount. */
public class NetVirtualGetOrder extends ApiResponse<NetVirtualGetOrder> {
    public String ogNo = "";
    public String payAmount = "";
}

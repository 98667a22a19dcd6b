/*
 * Lists the ways to pay for a recharge order. The list starts empty rather than null, so a caller
 * can iterate it without a null check.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.order.bean.SubmitOrderPayment;
import java.util.ArrayList;

/** The ways to pay for a recharge order. */
public class NetVirtualGetPayList extends ApiResponse<NetVirtualGetPayList> {
    public ArrayList<SubmitOrderPayment> payList = new ArrayList<>();
}

package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;
import java.util.ArrayList;

/** The ways to pay for a recharge order. */
public class NetVirtualGetPayList extends ApiResponse<NetVirtualGetPayList> {
    public ArrayList<String> payList = new ArrayList<>();
}

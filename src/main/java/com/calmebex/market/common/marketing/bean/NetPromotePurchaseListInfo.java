/*
 * Response body for a promotion-purchase goods list, holding the goods, which start as an empty
 * list rather than null, plus three integer counters.
 */
package com.calmebex.market.common.marketing.bean;

import com.calmebex.market.base.BaseResponse;

import java.util.ArrayList;

/**
 * 搭配购列表信息
 */
public class NetPromotePurchaseListInfo extends BaseResponse<NetPromotePurchaseListInfo> {

    public ArrayList<PromotePurchaseInfo> goodsList = new ArrayList<>();

    public int total;
    public int isAllNotSatisfied;
    public int selectedtotal;
}

package com.calmebex.market.common.marketing.bean;

/**
 * One goods entry of a promote-purchase list (NetPromotePurchaseListInfo.goodsList); nothing
 * reads its fields yet.
 */
public class PromotePurchaseInfo {
}

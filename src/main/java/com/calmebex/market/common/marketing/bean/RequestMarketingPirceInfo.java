/*
 * Price request input; MarketingRequestFactory copies its three fields into the body.
 */
package com.calmebex.market.common.marketing.bean;

public class RequestMarketingPirceInfo {
 public int cart_type; // 购物车类型
 public String camp_seq; // 促销活动ID
 public int is_login; //  是否已登录
}

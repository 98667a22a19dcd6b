/*
 * Plain holder for the price payload: show flag, total and content.
 */
package com.calmebex.market.common.marketing.bean;

public class MarketingPriceInfo {

  public int isShow;              //是否显示
  public String total;
  public String content;
}

/*
 * Response wrapper whose payload is MarketingPriceInfo, used as the price request's model.
 */
package com.calmebex.market.common.marketing.bean;

import com.calmebex.market.base.ApiResponse;

public class NetMarketingPirceInfo  extends ApiResponse<MarketingPriceInfo>{}

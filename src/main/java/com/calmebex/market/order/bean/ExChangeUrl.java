/*
 * Response bean carrying one link, exchangeH5Url, initialised to an empty string.
 */
package com.calmebex.market.order.bean;

import com.calmebex.market.base.BaseResponse;

public class ExChangeUrl extends BaseResponse<ExChangeUrl> {
    //退换货链接
    public String exchangeH5Url = "";
}

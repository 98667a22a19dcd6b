/*
 * Typed response wrapper whose accessor returns the inherited body as GetAddressListBean.
 */
package com.calmebex.market.fastdelivery.bean;

import com.calmebex.market.base.BaseResponse;

public class GetAddressListResponse extends BaseResponse<GetAddressListBean> {

    public GetAddressListBean getResponseInfo() {
        return body;
    }
}

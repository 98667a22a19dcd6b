/*
 * Typed response wrapper whose accessor returns the inherited body as FastCityListInfo.
 */
package com.calmebex.market.fastdelivery.bean;

import com.calmebex.market.base.BaseResponse;

public class Get2LevelAddrResponse extends BaseResponse<FastCityListInfo>{

    public FastCityListInfo getResponseInfo(){
        return body;
    }

}

package com.calmebex.market.common.bean;

import com.calmebex.market.base.ApiResponse;

public class NetVersionUpdate extends ApiResponse<NetVersionUpdate> {

    /**
     * Null until filled in, because no default is assigned.
     */
    public NetUpdateInfo updateInfo;

}

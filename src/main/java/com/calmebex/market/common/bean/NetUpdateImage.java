package com.calmebex.market.common.bean;

import com.calmebex.market.base.ApiResponse;

public class NetUpdateImage extends ApiResponse<NetUpdateImage> {

    /**
     * Stays null when not set, unlike the empty-string defaults elsewhere.
     */
    public String img;

}

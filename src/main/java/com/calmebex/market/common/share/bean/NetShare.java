/*
 * Response model whose body is itself a NetShare, carrying share message, link, icon and QR code.
 */
package com.calmebex.market.common.share.bean;

import com.calmebex.market.base.ApiResponse;

public class NetShare extends ApiResponse<NetShare> {
    public String qrCode;
    public String share_msg;
    public String share_url;
    public String share_icon;

    public NetShare getNetShare() {
        return this.body;
    }
}

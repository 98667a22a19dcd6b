/*
 * Server flag that tells whether registration must show a picture captcha; 1 means it must.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;

/** Whether register asks for a picture captcha (1) or not. */
public class NetShowRegistPicCap extends ApiResponse<NetShowRegistPicCap> {
    public int isShowRegistPicCaptcha;
}

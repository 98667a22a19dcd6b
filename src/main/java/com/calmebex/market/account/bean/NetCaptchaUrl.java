/*
 * Keeps the captcha address in a public string that stays empty until the answer sets it.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;

/** Answer of the captcha request: the picture captcha's address. */
public class NetCaptchaUrl extends ApiResponse<NetCaptchaUrl> {
    public String captchaUrl = "";
}

/*
 * Holds the captcha address sent back by the third-party bind's code request; it stays an empty
 * string until set.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;

/** Answer of the third-party bind's code request: a captcha address when the server asks for one. */
public class NetThirdAuthCode extends ApiResponse<NetThirdAuthCode> {
    public String captchaUrl = "";
}

/*
 * Response to the recharge captcha request, carrying only a user-exists flag.
 */
package com.calmebex.market.account.model;

import com.calmebex.market.base.BaseResponse;

/**
 * 点击立即充值之后 收到验证码的接口
 */
public class NetReachargeCaptcha extends BaseResponse<NetReachargeCaptcha> {
    public int isUserExist;/// 0-用户存在 -1-用户不存在
}

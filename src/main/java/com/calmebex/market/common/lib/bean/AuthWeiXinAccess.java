/*
 * Public fields hold the grant as received; errcode and errmsg carry the call's error, and
 * expires_in is a number here.
 */
package com.calmebex.market.common.lib.bean;

/**
 * The WeChat sign-in grant (answer of its access_token call).
 */
public class AuthWeiXinAccess {
    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;
    public int errcode;
    public String errmsg;
}

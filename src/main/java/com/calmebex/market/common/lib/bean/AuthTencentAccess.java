/*
 * Public fields hold the grant; ret and msg carry the result, and expires_in stays text.
 */
package com.calmebex.market.common.lib.bean;

/**
 * The QQ sign-in grant (the QQ SDK's login answer).
 */
public class AuthTencentAccess {
    public int ret;
    public String openid;
    public String access_token;
    public String expires_in;
    public String pay_token;
    public String pf;
    public String msg;
}

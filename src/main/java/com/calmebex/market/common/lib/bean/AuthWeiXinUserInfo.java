/*
 * Public fields hold the user; errcode and errmsg carry the call's error, sex is a number and the
 * rest is text.
 */
package com.calmebex.market.common.lib.bean;

/**
 * The WeChat user of a sign-in (answer of its userinfo call).
 */
public class AuthWeiXinUserInfo {
    public String openid;
    public String nickname;
    public int sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;
    public String unionid;
    public int errcode;
    public String errmsg;
}

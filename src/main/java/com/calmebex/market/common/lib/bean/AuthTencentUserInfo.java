/*
 * Public fields hold the user as received; ret and msg carry the call's result, and gender and
 * place are text.
 */
package com.calmebex.market.common.lib.bean;

/**
 * The QQ user of a sign-in (the QQ SDK's get_user_info answer).
 */
public class AuthTencentUserInfo {
    public int ret;
    public String msg;
    public String nickname;
    public String gender;
    public String province;
    public String city;
    public String figureurl_qq_1;
    public String figureurl_qq_2;
}

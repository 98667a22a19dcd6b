/*
 * Unlike most answers here, it takes NetUserInfo as the ApiResponse type argument rather than
 * itself. isAutoLogin is false until set.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.bean.NetUserInfo;

/** Answer of login and register: the user's data; isAutoLogin is set by the request, not the server. */
public class NetLogin extends ApiResponse<NetUserInfo> {
    public boolean isAutoLogin;
}

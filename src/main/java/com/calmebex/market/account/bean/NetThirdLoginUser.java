/*
 * Result of binding a third-party account to an existing member: a success flag and the member's
 * user info.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.bean.FNUserInfo;

/** Answer of binding a third-party account to an existing member. */
public class NetThirdLoginUser extends ApiResponse<NetThirdLoginUser> {
    public int isBindSuccess;
    public FNUserInfo userInfo;
}

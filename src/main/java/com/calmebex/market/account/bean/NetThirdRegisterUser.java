/*
 * Result of binding a third-party account to a newly registered member: a success flag and the new
 * member's user info.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.bean.FNUserInfo;

/** Answer of binding a third-party account to a new member. */
public class NetThirdRegisterUser extends ApiResponse<NetThirdRegisterUser> {
    public int isBindSuccess;
    public FNUserInfo userInfo;
}

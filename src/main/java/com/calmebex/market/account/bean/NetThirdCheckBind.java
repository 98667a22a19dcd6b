/*
 * Reports whether a third-party account is already bound to a member, and carries that member's
 * user info when isBind says so.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.bean.FNUserInfo;

/** Whether a third-party account is bound to a member; the member's data when it is. */
public class NetThirdCheckBind extends ApiResponse<NetThirdCheckBind> {
    public int isBind;
    public FNUserInfo userInfo;
}

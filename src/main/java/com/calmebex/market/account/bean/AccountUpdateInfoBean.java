/*
 * Wraps the reply to a profile change in ApiResponse and keeps its text in msg, which is empty
 * until set.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;

/** Answer of a profile change. */
public class AccountUpdateInfoBean extends ApiResponse<AccountUpdateInfoBean> {
    public String msg = "";
}

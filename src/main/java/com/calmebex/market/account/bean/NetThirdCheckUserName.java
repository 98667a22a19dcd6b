/*
 * Server answer that tells whether a user name is already taken; isExist is 1 when it is.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;

/** Whether a user name exists (1) or not. */
public class NetThirdCheckUserName extends ApiResponse<NetThirdCheckUserName> {
    public int isExist;
}

/*
 * Holds the token string that the token request returns; it stays empty until set.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;

/** Answer of the token request. */
public class NetToken extends ApiResponse<NetToken> {
    public String token = "";
}

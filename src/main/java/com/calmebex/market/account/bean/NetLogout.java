/*
 * Keeps the new token in a public string, empty until the answer sets it.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;

/** Answer of sign out: the new anonymous token. */
public class NetLogout extends ApiResponse<NetLogout> {
    public String token = "";
}

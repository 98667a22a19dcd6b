/*
 * Keeps the update answer's text in a public msg field, empty until set.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;

/** Answer of a member info update. */
public class NetMemberInfo extends ApiResponse<NetMemberInfo> {
    public String msg = "";
}

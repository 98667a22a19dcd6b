/*
 * Reads the activation state from the public code field. Because code defaults to 0, an answer
 * that never sets it reads as activated.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;

/** Whether the balance account is activated for withdrawal: 0 yes, 1 and 2 not yet. */
public class NetActivation extends ApiResponse<NetActivation> {
    public int code;
}

/*
 * Maps each captcha action to the int sent as the request's action value, read through getValue.
 * NONE gives 0 and REGISTER gives 1.
 */
package com.calmebex.market.account.bean;

/** The "action" of a captcha request: what the code is asked for. */
public enum GetCaptchaActionType {
    NONE(0), REGISTER(1);

    private final int value;

    GetCaptchaActionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

/*
 * Maps captcha requesters to the int sent as the request's userType. MEMBER is the only constant
 * and gives 1.
 */
package com.calmebex.market.account.bean;

/** The "userType" of a captcha request: who asks for the code. */
public enum GetCaptchaUserType {
    MEMBER(1);

    private final int value;

    GetCaptchaUserType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

/*
 * Pay modes keyed by the server's integer code, with a reverse lookup that never returns null.
 */
package com.calmebex.market.order.type;

/**
 * The server's pay codes. NONE (0) is "no pay mode chosen yet"; an unknown code maps to UNKNOWN.
 */
public enum PayCode {
    UNKNOWN(-1), NONE(0), PAY_HUODAOFUKUAN(6), PAY_ALIPAY(11), PAY_CASHCARD(14), PAY_GOUWUJIN(19),
    PAY_YOUHUIQUAN(20), PAY_UNIONPAY(23), PAY_RT_WEIXINPAY(27), PAY_ALIPAY_INTERNATIONAL(28),
    PAY_WEIXINPAY_INTERNATIONAL(32), PAY_BESTPAY(33), PAY_BAIDUWALLETPAY(34), PAY_WEIXINPAY(200);

    private final int value;

    PayCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans every constant: 200 gives PAY_WEIXINPAY, 0 gives NONE, and a code that none has, such
     * as 5, gives UNKNOWN.
     */
    public static PayCode fromCode(int code) {
        for (PayCode payCode : values()) {
            if (payCode.value == code) {
                return payCode;
            }
        }
        return UNKNOWN;
    }
}

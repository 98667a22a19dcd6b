/*
 * Reports two int flags, is_set_pay_pwd and is_bind_phone, with plain accessors.
 */
package com.calmebex.market.order.bean;

import java.io.Serializable;

/**
 * Whether the member has set a pay password and bound a phone.
 */
public class ShopCardPassword implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Both flags are 0 until set, so a new instance reads as neither a pay password set nor a
     * phone bound.
     */
    private int is_set_pay_pwd;
    private int is_bind_phone;

    public int getIs_set_pay_pwd() {
        return is_set_pay_pwd;
    }

    public void setIs_set_pay_pwd(int is_set_pay_pwd) {
        this.is_set_pay_pwd = is_set_pay_pwd;
    }

    public int getIs_bind_phone() {
        return is_bind_phone;
    }

    public void setIs_bind_phone(int is_bind_phone) {
        this.is_bind_phone = is_bind_phone;
    }
}

/*
 * Three public fields for the dialog. The two strings have no default and are null until set.
 */
package com.calmebex.market.account.bean;

/** What the dialog after adding a coupon shows. */
public class CouponAddDialogVO {
    public String notice_msg;
    public String redContent;
    public int pointType;
}

/*
 * Holds the payment split of a pre-sale order: deposit, balance and full-payment amounts with
 * their subtotals, plus type and discount codes and reminder texts. It is a plain data holder
 * whose getters and setters read and write fields unchanged. Amounts are strings, so nothing here
 * adds deposit and balance or checks them against a subtotal. Unlike the package classes, it does
 * not implement Serializable.
 */
package com.calmebex.market.order.bean;

public class PreSaleInfo {

    /**
     * Stored unchecked; a code outside the listed ones is kept as is, and an unset instance
     * returns 0.
     */
    private int pre_sale_type;  //1.定金预售 2. 全款预售

    /**
     * Amount text, null until set; any arithmetic, such as comparing deposit plus balance with a
     * subtotal, must parse these strings first.
     */
    private String presale_deposit;  //定金支付金额

    private String presale_surplus_amount;  //尾款支付金额

    private String presale_subtotal;  //预售部分支付金额

    /**
     * Stored exactly as given; this class does no masking or formatting.
     */
    private String presale_surplus_phone;

    /**
     * As an int it reads 0 when never set, so an item that lacks this value cannot be told apart
     * from one explicitly set to 0.
     */
    private int presale_default;  //是否默认选中,全款预售商品没有该字段

    private String presale_deposit_subtotal;  //定金支付小计

    private String presale_surplus_amount_subtotal;  //尾款支付小计

    private String presale_full;  //全款支付金额

    private String presale_deposit_reduce;  //尾款支付立减金额

    /**
     * 0 is also the unset default, so an instance that never received this value reads as the
     * first listed option.
     */
    private int presale_way;  //预售优惠方式   0.无优惠 1.价格优惠 2.赠送商品


    private String mask_telphone;  //预售订单提示手机号

    private String presale_reminder;  //全款预售订单超时提示

    /**
     * Accessors validate nothing; each setter replaces its field outright and each getter returns
     * it unchanged.
     */
    public int getPre_sale_type() {
        return pre_sale_type;
    }

    public void setPre_sale_type(int pre_sale_type) {
        this.pre_sale_type = pre_sale_type;
    }

    public String getPresale_deposit() {
        return presale_deposit;
    }

    public void setPresale_deposit(String presale_deposit) {
        this.presale_deposit = presale_deposit;
    }

    public String getPresale_surplus_amount() {
        return presale_surplus_amount;
    }

    public void setPresale_surplus_amount(String presale_surplus_amount) {
        this.presale_surplus_amount = presale_surplus_amount;
    }

    public String getPresale_subtotal() {
        return presale_subtotal;
    }

    public void setPresale_subtotal(String presale_subtotal) {
        this.presale_subtotal = presale_subtotal;
    }

    public String getPresale_surplus_phone() {
        return presale_surplus_phone;
    }

    public void setPresale_surplus_phone(String presale_surplus_phone) {
        this.presale_surplus_phone = presale_surplus_phone;
    }

    public int getPresale_default() {
        return presale_default;
    }

    public void setPresale_default(int presale_default) {
        this.presale_default = presale_default;
    }

    public String getPresale_deposit_subtotal() {
        return presale_deposit_subtotal;
    }

    public void setPresale_deposit_subtotal(String presale_deposit_subtotal) {
        this.presale_deposit_subtotal = presale_deposit_subtotal;
    }

    public String getPresale_surplus_amount_subtotal() {
        return presale_surplus_amount_subtotal;
    }

    public void setPresale_surplus_amount_subtotal(String presale_surplus_amount_subtotal) {
        this.presale_surplus_amount_subtotal = presale_surplus_amount_subtotal;
    }

    public String getPresale_full() {
        return presale_full;
    }

    public void setPresale_full(String presale_full) {
        this.presale_full = presale_full;
    }

    public String getPresale_deposit_reduce() {
        return presale_deposit_reduce;
    }

    public void setPresale_deposit_reduce(String presale_deposit_reduce) {
        this.presale_deposit_reduce = presale_deposit_reduce;
    }

    public int getPresale_way() {
        return presale_way;
    }

    public void setPresale_way(int presale_way) {
        this.presale_way = presale_way;
    }

    public String getMask_telphone() {
        return mask_telphone;
    }

    public void setMask_telphone(String mask_telphone) {
        this.mask_telphone = mask_telphone;
    }

    public String getPresale_reminder() {
        return presale_reminder;
    }

    public void setPresale_reminder(String presale_reminder) {
        this.presale_reminder = presale_reminder;
    }
}

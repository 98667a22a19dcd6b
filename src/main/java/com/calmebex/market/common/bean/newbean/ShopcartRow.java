/*
 * Carries a change to one cart row: a row id plus a new quantity, a checked state, a campaign or a
 * pop-up note, depending on which constructor built it. Fields a constructor doesn't take keep
 * their defaults: isCheck, qty, other_qty and product_type stay 0, rowid stays empty, and
 * campaign_seq and check_pop_info stay null. isCheck is held as an int; the boolean constructors
 * map true to 1 and false to 0.
 */
package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;

/**
 * <p>
 * description:<Shopping information, take all the commodities the parameters
 * when>
 * </p>
 */
public class ShopcartRow implements Serializable {
    /**
     * 是否选中
     */
    private int isCheck = 0;
    /**
     * 购买的数量
     */
    private int qty = 0;
    /**
     * 行号
     */
    private String rowid = "";
    /**
     * campaign_seq has no default. It stays null unless the rowid and campaign constructor or the
     * setter sets it.
     */
    private String campaign_seq;

    public ShopcartRow() {
    }

    /**
     * rowid is stored as passed, so a null argument replaces the empty-string default.
     */
    public ShopcartRow(String rowid, String campaign_seq) {
        this.rowid = rowid;
        this.campaign_seq = campaign_seq;
    }

    /**
     * 传递行号和数量的构造方法
     *
     * @param rowid
     * @param qty
     */
    public ShopcartRow(String rowid, int qty) {
        // This constructor leaves isCheck at 0.
        this.rowid = rowid;
        this.qty = qty;
    }

    /**
     * 传递行号和  是否选中的构造方法
     *
     * @param rowid
     * @param isCheck
     */
    public ShopcartRow(String rowid, boolean isCheck) {
        this.rowid = rowid;
        // true maps to 1 and false to 0, the same int flag that isCheck holds elsewhere. qty stays
        // at 0.
        this.isCheck = isCheck ? 1 : 0;
    }

    public String getCampaign_seq() {
        return campaign_seq;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public int getQty() {
        return qty;
    }

    public String getRowid() {
        return rowid;
    }

    public void setCampaign_seq(String campaign_seq) {
        this.campaign_seq = campaign_seq;
    }

    /**
     * Accepts any int, while the boolean constructors only ever produce 0 or 1.
     */
    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setRowid(String rowid) {
        this.rowid = rowid;
    }

    /**
     * Stays 0 unless the rowid, qty, other_qty constructor or the setter sets it.
     */
    private int other_qty;

    public int getOther_qty() {
        return other_qty;
    }

    public void setOther_qty(int other_qty) {
        this.other_qty = other_qty;
    }

    private String check_pop_info;

    public String getCheck_pop_info() {
        return check_pop_info;
    }

    public void setCheck_pop_info(String check_pop_info) {
        this.check_pop_info = check_pop_info;
    }

    /**
     * Set only by the four-argument constructor or the setter; otherwise 0.
     */
    private int product_type;

    /** A count change: the row, its new count and the count of its other part. */
    public ShopcartRow(String rowid, int qty, int other_qty) {
        this.rowid = rowid;
        this.qty = qty;
        this.other_qty = other_qty;
    }

    /** A selection change: the row, checked or not, and the note the check showed. */
    public ShopcartRow(String rowid, boolean isCheck, String check_pop_info) {
        this.rowid = rowid;
        this.isCheck = isCheck ? 1 : 0;
        this.check_pop_info = check_pop_info;
    }

    public ShopcartRow(String rowid, boolean isCheck, String check_pop_info, int product_type) {
        // Delegates so that rowid, the true-to-1 mapping and check_pop_info are set exactly as in
        // the three-argument form, then adds product_type.
        this(rowid, isCheck, check_pop_info);
        this.product_type = product_type;
    }

    public int getProduct_type() {
        return product_type;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }
}

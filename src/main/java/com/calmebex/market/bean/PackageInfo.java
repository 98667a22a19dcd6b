/*
 * Describes one delivery package with string fields for names, sequences, deadlines and the
 * freight company, plus a count and a shown price. Every field has a default, so a fresh bean
 * returns no nulls from its getters unless a setter stores null.
 */
package com.calmebex.market.bean;

public class PackageInfo {

    //包裹的ID
    private String fdl_seq = "";
    /**
     * Text fields default to empty strings, so callers that test for a value should check for ""
     * rather than null.
     */
    private String ds_name = "";
    //物流包裹类型
    private int ds_type = 1;
    private String ser_seqs = "";
    private String deliver_deadline = "";
    private String freight_number = "";
    /**
     * Defaults to a fixed store label, so a package without a freight name set still shows that
     * label instead of an empty name.
     */
    private String freight_name = "示例商城自营";
    private String ship_deadline = "";
    private int count = 0;
    /**
     * The price is kept as text and defaults to "0", so an unset price shows as zero rather than
     * blank.
     */
    private String price_show = "0";
    private String need_to_by_cart = "";
    private String disable_reason = "";

    public int getCount() {
        return count;
    }

    public String getDeliver_deadline() {
        return deliver_deadline;
    }

    public String getDisable_reason() {
        return disable_reason;
    }

    public String getDs_name() {
        return ds_name;
    }

    public int getDs_type() {
        return ds_type;
    }

    public String getFdl_seq() {
        return fdl_seq;
    }

    public String getFreight_name() {
        return freight_name;
    }

    public String getFreight_number() {
        return freight_number;
    }

    public String getNeed_to_by_cart() {
        return need_to_by_cart;
    }

    public String getPrice_show() {
        return price_show;
    }

    public String getSer_seqs() {
        return ser_seqs;
    }

    public String getShip_deadline() {
        return ship_deadline;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDeliver_deadline(String deliver_deadline) {
        this.deliver_deadline = deliver_deadline;
    }

    public void setDisable_reason(String disable_reason) {
        this.disable_reason = disable_reason;
    }

    public void setDs_name(String ds_name) {
        this.ds_name = ds_name;
    }

    public void setDs_type(int ds_type) {
        this.ds_type = ds_type;
    }

    public void setFdl_seq(String fdl_seq) {
        this.fdl_seq = fdl_seq;
    }

    public void setFreight_name(String freight_name) {
        this.freight_name = freight_name;
    }

    public void setFreight_number(String freight_number) {
        this.freight_number = freight_number;
    }

    public void setNeed_to_by_cart(String need_to_by_cart) {
        this.need_to_by_cart = need_to_by_cart;
    }

    public void setPrice_show(String price_show) {
        this.price_show = price_show;
    }

    public void setSer_seqs(String ser_seqs) {
        this.ser_seqs = ser_seqs;
    }

    public void setShip_deadline(String ship_deadline) {
        this.ship_deadline = ship_deadline;
    }

}

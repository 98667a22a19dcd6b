/*
 * Carries one cart change for ShopcartModel.modify. That method builds one product map per row and
 * picks its fields by type: qty for MODIFY_NUMBER, is_check and campaign_seq for
 * MODIFY_CAMPAIGN_SELECTION, and is_extended set to value for any other type.
 */
package com.calmebex.market.shopcart.bean.Request;

import com.calmebex.market.common.bean.newbean.ShopcartRow;
import com.calmebex.market.shopcart.bean.CartModifyType;

import java.util.List;

/**
 * Changes cart rows: counts (MODIFY_NUMBER), selection (MODIFY_CAMPAIGN_SELECTION) or extended
 * warranty (MODIFY_EXTENDED, value = the extended choice). With not_get 1 the server does not
 * send the cart back.
 */
public class CartModifyRequestData extends RequestData {
    private List<ShopcartRow> rows;
    private CartModifyType type;
    private String fromType;
    /**
     * Read only when the type is neither MODIFY_NUMBER nor MODIFY_CAMPAIGN_SELECTION, and then the
     * same value goes to every row.
     */
    private int value;
    /**
     * No constructor sets it, so it stays 0 unless setNot_get is called; every modify body carries
     * it.
     */
    private int not_get;

    /**
     * Fixes the type to MODIFY_NUMBER, so value is stored but modify does not send it, because
     * that type takes qty from each row.
     */
    public CartModifyRequestData(List<ShopcartRow> rows, String fromType, int value) {
        this(rows, CartModifyType.MODIFY_NUMBER, fromType, value);
    }

    public CartModifyRequestData(List<ShopcartRow> rows, CartModifyType type, String fromType, int value) {
        this.rows = rows;
        this.type = type;
        this.fromType = fromType;
        this.value = value;
    }

    public List<ShopcartRow> getRows() {
        return rows;
    }

    public CartModifyType getType() {
        return type;
    }

    public String getFromType() {
        return fromType;
    }

    public int getValue() {
        return value;
    }

    public int getNot_get() {
        return not_get;
    }

    public void setNot_get(int not_get) {
        this.not_get = not_get;
    }
    public void setRows(List<ShopcartRow> rows) {
        this.rows = rows;
    }

    public void setType(CartModifyType type) {
        this.type = type;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public void setValue(int value) {
        this.value = value;
    }

}

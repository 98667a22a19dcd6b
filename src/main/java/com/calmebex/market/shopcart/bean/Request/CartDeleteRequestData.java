/*
 * Holds a delete request for cart rows: the rows as EditInfo, the page's fromType and the confirm
 * flag. ShopcartModel.asyncDelete turns each item into a product map with rowid, sm_seq, qty and
 * type, and sends iconfirm unchanged.
 */
package com.calmebex.market.shopcart.bean.Request;

import com.calmebex.market.shopcart.bean.EditInfo;

import java.util.List;

/** Deletes cart rows; iconfirm 1 when the user confirmed it. */
public class CartDeleteRequestData extends RequestData {
    private List<EditInfo> items;
    private String fromType;
    /**
     * Sent as it stands; nothing in the class limits it to 0 or 1.
     */
    private int iconfirm;

    public CartDeleteRequestData(List<EditInfo> items, String fromType, int iconfirm) {
        this.items = items;
        this.fromType = fromType;
        this.iconfirm = iconfirm;
    }

    public List<EditInfo> getItems() {
        return items;
    }

    public String getFromType() {
        return fromType;
    }

    public int getIconfirm() {
        return iconfirm;
    }
    public void setItems(List<EditInfo> items) {
        this.items = items;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public void setIconfirm(int iconfirm) {
        this.iconfirm = iconfirm;
    }

}

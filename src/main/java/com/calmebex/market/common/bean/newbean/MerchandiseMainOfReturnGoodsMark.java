/*
 * Holds a goods item's return mark: an int flag, with the message and the icon to show beside it.
 */
package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;

public class MerchandiseMainOfReturnGoodsMark implements Serializable {
    /**
     * An int rather than a boolean, starting at 0 until it is set; the message and icon are
     * separate fields and are not cleared when the flag changes.
     */
    private int isReturnGoods;
    private String isReturnGoodsMsg;
    private String isReturnGoodsIcon;

    public int getIsReturnGoods() {
        return isReturnGoods;
    }

    public void setIsReturnGoods(int isReturnGoods) {
        this.isReturnGoods = isReturnGoods;
    }

    public String getIsReturnGoodsMsg() {
        return isReturnGoodsMsg;
    }

    public void setIsReturnGoodsMsg(String isReturnGoodsMsg) {
        this.isReturnGoodsMsg = isReturnGoodsMsg;
    }

    public String getIsReturnGoodsIcon() {
        return isReturnGoodsIcon;
    }

    public void setIsReturnGoodsIcon(String isReturnGoodsIcon) {
        this.isReturnGoodsIcon = isReturnGoodsIcon;
    }
}

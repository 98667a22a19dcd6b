/*
 * Holds the phone's recharge offer: moblie, moblieArea, tips, a help address, the defaultSelected
 * value and the items.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;
import java.util.ArrayList;

/** Phone recharge goods: denominations or data packs, and the phone's area. */
public class NetRechargeableInfo extends ApiResponse<NetRechargeableInfo> {
    public String moblie = "";
    public String moblieArea = "";
    public String tips = "";
    public String helpUrl = "";
    public String defaultSelected = "";
    /**
     * Starts empty. Each Item keeps mallPrice and facePrice as strings, so they show as sent and
     * need parsing before any sum.
     */
    public ArrayList<Item> list = new ArrayList<>();

    /** One recharge goods: sku, name and price. */
    public static class Item {
        public String skuId = "";
        public String goodsName = "";
        public String mallPrice = "";
        public String facePrice = "";
    }
}

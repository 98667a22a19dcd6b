/*
 * Holds a shop's id and name as two public string fields without accessors.
 */
package com.calmebex.market.common.bean;

import java.io.Serializable;

public class FastShopInfo implements Serializable {
    public String shopId;
    public String shopName;
}

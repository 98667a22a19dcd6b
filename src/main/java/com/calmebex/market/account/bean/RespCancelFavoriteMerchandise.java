/*
 * Holds, as one string, the ids of the favourite goods that a cancel request removed; it stays
 * empty until set.
 */
package com.calmebex.market.account.bean;

/** Answer of cancelling favourite goods: the ids cancelled. */
public class RespCancelFavoriteMerchandise {
    private String favorite_ids = "";

    public String getFavorite_ids() { return favorite_ids; }
    public void setFavorite_ids(String favorite_ids) { this.favorite_ids = favorite_ids; }
}

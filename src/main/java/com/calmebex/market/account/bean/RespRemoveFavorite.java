/*
 * Holds, as one string, the favourite ids that a remove request reports as removed; it stays empty
 * until set.
 */
package com.calmebex.market.account.bean;

/** Answer of removing favourites: the ids removed. */
public class RespRemoveFavorite {
    private String favorite_ids = "";

    public String getFavorite_ids() { return favorite_ids; }
    public void setFavorite_ids(String favorite_ids) { this.favorite_ids = favorite_ids; }
}

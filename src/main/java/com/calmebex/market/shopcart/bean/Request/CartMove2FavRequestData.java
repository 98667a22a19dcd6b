/*
 * Carries the rows to move out of the cart into the favourites. ShopcartModel.asyncMove2Fav sends
 * the items through the same product mapping as a delete, plus fromType. Observers get the answer
 * as UPDATE_QUERY, or as UPDATE_CLEAR once no package is left.
 */
package com.calmebex.market.shopcart.bean.Request;

import com.calmebex.market.shopcart.bean.EditInfo;

import java.util.List;

/** Moves cart rows to the favourites. */
public class CartMove2FavRequestData extends RequestData {
    private List<EditInfo> items;
    private String fromType;

    public CartMove2FavRequestData(List<EditInfo> items, String fromType) {
        this.items = items;
        this.fromType = fromType;
    }

    public List<EditInfo> getItems() {
        return items;
    }

    public String getFromType() {
        return fromType;
    }
    public void setItems(List<EditInfo> items) {
        this.items = items;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

}

/*
 * Builds a category tree for the favourites filter. Each node holds its own cates list, which is
 * null until set, so null marks a node without a child list.
 */
package com.calmebex.market.account.bean;

import java.util.List;

/** A category of the favourites filter, with its second-level categories; isSelected is the user's choice. */
public class FavoriteMerCate {
    public String id = "";
    public String name = "";
    public boolean isSelected;
    public List<FavoriteMerCate> cates;
}

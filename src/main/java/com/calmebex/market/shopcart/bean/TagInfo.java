/*
 * Extends MTag with desc. getDesc returns desc whenever it is not null, even if it is empty, and
 * otherwise returns MTag's name; a null desc with the name "Sale" gives "Sale".
 */
package com.calmebex.market.shopcart.bean;

import com.calmebex.market.common.bean.newbean.MTag;

/**
 * A tag shown on a cart row: a goods tag (name, colours) whose text the cart calls desc; it is
 * drawn like the other goods tags.
 */
public class TagInfo extends MTag {
    private String desc;

    public String getDesc() {
        return desc != null ? desc : getName();
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}

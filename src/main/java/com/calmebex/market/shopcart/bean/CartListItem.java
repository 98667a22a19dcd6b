/*
 * Public fields with no accessors; obj is untyped, so a reader has to cast it to the class that
 * type stands for.
 */
package com.calmebex.market.shopcart.bean;

/** One row of the cart list: its view type and the object it shows. */
public class CartListItem {
    public int type;
    public Object obj;
}

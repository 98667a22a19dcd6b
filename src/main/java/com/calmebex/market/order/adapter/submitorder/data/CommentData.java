/*
 * Holds two int flags that are fixed at construction. Both are final, so changing a flag needs a
 * new instance.
 */
package com.calmebex.market.order.adapter.submitorder.data;

/** The amounts row's data: whether the order is an overseas one (tax shown), and its kind. */
public class CommentData extends SubmitOrderData {
    private final int overseas;
    private final int type;

    public CommentData(int overseas, int type) {
        this.overseas = overseas;
        this.type = type;
    }

    public int getOverseas() {
        return overseas;
    }

    public int getType() {
        return type;
    }
}

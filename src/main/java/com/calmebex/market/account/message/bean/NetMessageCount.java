/*
 * A plain holder whose one int stays 0 until the count is set.
 */
package com.calmebex.market.account.message.bean;

/** The number of unread messages. */
public class NetMessageCount {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

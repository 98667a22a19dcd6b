/*
 * Redraws every row by calling notifyDataSetChanged on the adapter held by the animator listener
 * that posted it.
 */
package com.calmebex.market.order.activity;

class NotifyAdapterRunnable implements Runnable {

    private final ItemAnimatorFinishListener owner;

    NotifyAdapterRunnable(ItemAnimatorFinishListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adapter.notifyDataSetChanged();
    }
}

/*
 * Moves the cart list to the position the adapter recorded. Any exception is printed and otherwise
 * ignored.
 */
package com.calmebex.market.shopcart.cart;

import android.annotation.TargetApi;

/**
 * 将购物车列表定位到适配器记录位置的任务
 */
class ScrollToPositionTask implements Runnable {

    final ShopcartCallbackImpl outer;

    ScrollToPositionTask(ShopcartCallbackImpl outer) {
        this.outer = outer;
    }

    @Override
    @TargetApi(11)
    public void run() {
        try {
            outer.fragment.listView.setSelection(outer.fragment.cartAdapter.getPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Ties a row animation to the cart fragment. Only the end callback does any work, so the list is
 * redrawn after the row has finished animating and not at its start or on repeats.
 */
package com.calmebex.market.shopcart.cart;

import android.view.animation.Animation;

/** When a row's animation ends the cart list is drawn again from the cart info held. */
class ItemAnimListener implements Animation.AnimationListener {
    final CartFragment fragment;

    ItemAnimListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.refreshView();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

/*
 * Applies the values from RefreshAnimator runs to the product list activity's cart animation
 * views. Each update is routed by animation type to the position, scale, alpha or rotation of the
 * floating animation view, or to the scale of the cart icon. When the cart-icon scale run ends,
 * the floating view is made fully transparent.
 */
package com.calmebex.market.shopcart.activity;

import com.calmebex.market.anim.searchlist.RefreshAnimator;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class SpecAnimatorListener implements RefreshAnimator.RefreshAnimatorListener {

    final ProductListActivity activity;

    SpecAnimatorListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only the cart-icon scale run has end handling; runs of other types end with their last
        // updated value left in place.
        switch (((RefreshAnimator) animation).getAnimationType()) {
            case SCALE_CART:
                ViewHelper.setAlpha(activity.shopcartAnimView, 0.0f);
                break;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        RefreshAnimator valueAnimator = (RefreshAnimator) animation;
        // Unboxing to float assumes every animator reporting here produces Float values; any other
        // value type throws ClassCastException.
        float val = (float) valueAnimator.getAnimatedValue();
        switch (valueAnimator.getAnimationType()) {
            case POS_X:
                ViewHelper.setX(activity.shopcartAnimView, val);
                break;

            case POS_Y:
                ViewHelper.setY(activity.shopcartAnimView, val);
                break;

            case SCALE:
                ViewHelper.setScaleX(activity.shopcartAnimView, val);
                ViewHelper.setScaleY(activity.shopcartAnimView, val);
                break;

            case SCALE_CART:
                ViewHelper.setScaleX(activity.shopcartIcon, val);
                ViewHelper.setScaleY(activity.shopcartIcon, val);
                break;

            case ALPHA:
                ViewHelper.setAlpha(activity.shopcartAnimView, val);
                break;

            // Both rotation types write the same rotation property of the floating view.
            case Z_ROTATE_1:
                ViewHelper.setRotation(activity.shopcartAnimView, val);
                break;

            case Z_ROTATE_0:
                ViewHelper.setRotation(activity.shopcartAnimView, val);
                break;
        }
    }
}

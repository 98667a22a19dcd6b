/*
 * Applies each RefreshAnimator's values to the cart animation views by reading the animator's
 * type. The position, rotation, scale and alpha types change shopcartAnimView, while SCALE_CART
 * scales shopcartIcon. When a SCALE_CART animation ends, the moving view becomes fully
 * transparent; start, repeat and cancel are ignored.
 */
package com.calmebex.market.account.activity;

import com.calmebex.market.anim.searchlist.RefreshAnimator;
import com.nineoldandroids.view.ViewHelper;

class RefreshAnimatorListener implements RefreshAnimator.RefreshAnimatorListener {
    final ApplicableMerListActivity activity;

    RefreshAnimatorListener(ApplicableMerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        // The cast requires that this listener is attached only to RefreshAnimator instances; any
        // other Animator throws ClassCastException.
        RefreshAnimator refreshAnimator = (RefreshAnimator) animation;
        switch (refreshAnimator.getAnimationType()) {
            case SCALE_CART:
                ViewHelper.setAlpha(this.activity.shopcartAnimView, 0.0f);
                return;
            default:
                return;
        }
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        RefreshAnimator refreshAnimator = (RefreshAnimator) animation;
        // The animated value must be a Float; an int-valued animator would fail this cast.
        float floatValue = ((Float) refreshAnimator.getAnimatedValue()).floatValue();
        switch (refreshAnimator.getAnimationType()) {
            case POS_X:
                ViewHelper.setX(this.activity.shopcartAnimView, floatValue);
                return;
            case POS_Y:
                ViewHelper.setY(this.activity.shopcartAnimView, floatValue);
                return;
            // Both rotation types set the same rotation property; a value of 90 turns the view a
            // quarter turn clockwise.
            case Z_ROTATE_0:
                ViewHelper.setRotation(this.activity.shopcartAnimView, floatValue);
                return;
            case Z_ROTATE_1:
                ViewHelper.setRotation(this.activity.shopcartAnimView, floatValue);
                return;
            case SCALE:
                // Using the same value on both axes keeps the aspect ratio; 0.5 halves the width
                // and height around the view's pivot.
                ViewHelper.setScaleX(this.activity.shopcartAnimView, floatValue);
                ViewHelper.setScaleY(this.activity.shopcartAnimView, floatValue);
                return;
            case ALPHA:
                ViewHelper.setAlpha(this.activity.shopcartAnimView, floatValue);
                return;
            case SCALE_CART:
                ViewHelper.setScaleX(this.activity.shopcartIcon, floatValue);
                ViewHelper.setScaleY(this.activity.shopcartIcon, floatValue);
                return;
            default:
                return;
        }
    }
}

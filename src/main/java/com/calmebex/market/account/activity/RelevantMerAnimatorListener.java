package com.calmebex.market.account.activity;

import com.calmebex.market.anim.searchlist.RefreshAnimator;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * Moves the voucher goods list's fly picture with the fly-to-cart animation; the cart icon grows
 * and shrinks back, and the picture hides when the animation ends.
 */
class RelevantMerAnimatorListener implements RefreshAnimator.RefreshAnimatorListener {
    final RelevantMerListActivity activity;

    RelevantMerAnimatorListener(RelevantMerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (((RefreshAnimator) animation).getAnimationType() == RefreshAnimator.Type.SCALE_CART) {
            ViewHelper.setAlpha(activity.shopcartAnimImage, 0);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        switch (((RefreshAnimator) animator).getAnimationType()) {
            case SCALE_CART:
                ViewHelper.setScaleX(activity.cartView.getCartIcon(), value);
                ViewHelper.setScaleY(activity.cartView.getCartIcon(), value);
                break;
            case SCALE:
                ViewHelper.setScaleX(activity.shopcartAnimImage, value);
                ViewHelper.setScaleY(activity.shopcartAnimImage, value);
                break;
            case ALPHA:
                ViewHelper.setAlpha(activity.shopcartAnimImage, value);
                break;
            case POS_X:
                ViewHelper.setX(activity.shopcartAnimImage, value);
                break;
            case POS_Y:
                ViewHelper.setY(activity.shopcartAnimImage, value);
                break;
            case Z_ROTATE_0:
            case Z_ROTATE_1:
                ViewHelper.setRotation(activity.shopcartAnimImage, value);
                break;
        }
    }
}

/*
 * Applies RefreshAnimator values to MyCollectActivity's views for its cart animation. Each update
 * reads the animator's type and float value and sets one property: for SCALE_CART, the scale of
 * cartIcon; for the other types, the scale, alpha, x, y or rotation of animImageView. Only the end
 * of a SCALE_CART animation has an effect, hiding animImageView; start, cancel and repeat do
 * nothing.
 */
package com.calmebex.market.account.activity;

import com.calmebex.market.anim.searchlist.RefreshAnimator;

class CollectAnimatorListener implements RefreshAnimator.RefreshAnimatorListener {

    final MyCollectActivity myCollectActivity;

    CollectAnimatorListener(MyCollectActivity activity) {
        myCollectActivity = activity;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        // The cast requires that this listener is attached only to RefreshAnimator instances; any
        // other Animator would throw ClassCastException.
        RefreshAnimator anim = (RefreshAnimator) animation;
        switch (anim.getAnimationType()) {
            case SCALE_CART:
                // Alpha 0 hides animImageView when the cart icon's scale animation ends. After the
                // other types end, the views keep whatever their last update set.
                com.nineoldandroids.view.ViewHelper.setAlpha(myCollectActivity.animImageView, 0);
                break;
            case SCALE:
                break;
            case ALPHA:
                break;
            case POS_X:
                break;
            case POS_Y:
                break;
            case Z_ROTATE_0:
                break;
            case Z_ROTATE_1:
                break;
        }
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animator) {
        RefreshAnimator anim = (RefreshAnimator) animator;
        // getAnimatedValue returns an Object; unboxing it to float requires an animator built with
        // float values.
        float value = (Float) animator.getAnimatedValue();
        switch (anim.getAnimationType()) {
            case SCALE_CART:
                com.nineoldandroids.view.ViewHelper.setScaleX(myCollectActivity.cartIcon, value);
                com.nineoldandroids.view.ViewHelper.setScaleY(myCollectActivity.cartIcon, value);
                break;
            case SCALE:
                com.nineoldandroids.view.ViewHelper.setScaleX(myCollectActivity.animImageView, value);
                com.nineoldandroids.view.ViewHelper.setScaleY(myCollectActivity.animImageView, value);
                break;
            case ALPHA:
                com.nineoldandroids.view.ViewHelper.setAlpha(myCollectActivity.animImageView, value);
                break;
            case POS_X:
                // setX and setY place the view by its position within the parent, not by a
                // translation offset.
                com.nineoldandroids.view.ViewHelper.setX(myCollectActivity.animImageView, value);
                break;
            case POS_Y:
                com.nineoldandroids.view.ViewHelper.setY(myCollectActivity.animImageView, value);
                break;
            // Both rotation types write the same rotation property, so they differ only in the
            // values their animators produce.
            case Z_ROTATE_0:
                com.nineoldandroids.view.ViewHelper.setRotation(myCollectActivity.animImageView, value);
                break;
            case Z_ROTATE_1:
                com.nineoldandroids.view.ViewHelper.setRotation(myCollectActivity.animImageView, value);
                break;
        }
    }
}

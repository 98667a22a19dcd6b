/*
 * Applies the values of the similar list's add-to-cart animations to its views. Each
 * RefreshAnimator reports its type. The update callback routes the current value to the scale,
 * position, rotation or alpha of shopcartAnimView, or to the scale of shopcartIconView. The end
 * callback hides shopcartAnimView once the cart icon's scale animation ends.
 */
package com.calmebex.market.search.activity;

import com.calmebex.market.anim.searchlist.RefreshAnimator;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class SimilarListAnimatorListener implements RefreshAnimator.RefreshAnimatorListener {
    private final SimilarListActivity activity;

    SimilarListAnimatorListener(SimilarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The cast assumes this listener is only attached to RefreshAnimator instances.
        RefreshAnimator refreshAnimator = (RefreshAnimator) animation;
        switch (refreshAnimator.getAnimationType()) {
            // Only the end of SCALE_CART hides the flying view; the ends of other types leave it
            // as their last value set it.
            case SCALE_CART:
                ViewHelper.setAlpha(activity.shopcartAnimView, 0f);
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
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        RefreshAnimator refreshAnimator = (RefreshAnimator) valueAnimator;
        // The animated value is cast to float, so each animator must produce Float values; a value
        // of 0.5 in a scale case draws the view at half size.
        float value = ((float) refreshAnimator.getAnimatedValue());

        switch (refreshAnimator.getAnimationType()) {
            // SCALE_CART is the only type aimed at the cart icon; every other type changes the
            // flying view.
            case SCALE_CART:
                ViewHelper.setScaleX(activity.shopcartIconView, value);
                ViewHelper.setScaleY(activity.shopcartIconView, value);
                break;
            case POS_X:
                // setX and setY place the view at an absolute position in its parent, so the
                // values are coordinates, not offsets.
                ViewHelper.setX(activity.shopcartAnimView, value);
                break;
            case POS_Y:
                ViewHelper.setY(activity.shopcartAnimView, value);
                break;
            // Both rotation types write the same property; the type only tells the two rotation
            // animators apart.
            case Z_ROTATE_0:
                ViewHelper.setRotation(activity.shopcartAnimView, value);
                break;
            case Z_ROTATE_1:
                ViewHelper.setRotation(activity.shopcartAnimView, value);
                break;
            case SCALE:
                ViewHelper.setScaleX(activity.shopcartAnimView, value);
                ViewHelper.setScaleY(activity.shopcartAnimView, value);
                break;
            case ALPHA:
                ViewHelper.setAlpha(activity.shopcartAnimView, value);
                break;
        }

    }
}

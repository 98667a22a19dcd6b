/*
 * Applies the values of the list screen's add-to-cart animations to its views. Each
 * RefreshAnimator reports its animation type. The update callback routes the current value to the
 * scale, position, rotation or alpha of the flying image, or to the scale of the cart icon. The
 * end callback hides the flying image once the cart icon's scale animation ends.
 */
package com.calmebex.market.search.activity;

import com.calmebex.market.anim.searchlist.RefreshAnimator;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class SearchListAnimatorListener implements RefreshAnimator.RefreshAnimatorListener {

    private final SearchListActivity activity;

    SearchListAnimatorListener(SearchListActivity activity) {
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
            // Only the end of SCALE_CART hides the flying image; the ends of the other types leave
            // it as their last value set it.
            case SCALE_CART:
                ViewHelper.setAlpha(activity.shopcartAnimImage, 0f);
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
        // of 1.2 in a scale case draws the view at 120% size.
        float value = ((float) refreshAnimator.getAnimatedValue());

        switch (refreshAnimator.getAnimationType()) {
            // SCALE_CART is the only type aimed at the cart icon; every other type changes the
            // flying image.
            case SCALE_CART:
                ViewHelper.setScaleX(activity.shopcartIcon, value);
                ViewHelper.setScaleY(activity.shopcartIcon, value);
                break;
            case POS_X:
                // setX and setY place the image at an absolute position in its parent, so the
                // animator values are coordinates, not offsets.
                ViewHelper.setX(activity.shopcartAnimImage, value);
                break;
            case POS_Y:
                ViewHelper.setY(activity.shopcartAnimImage, value);
                break;
            // Both rotation types write the same property; the type only tells the two rotation
            // animators apart.
            case Z_ROTATE_0:
                ViewHelper.setRotation(activity.shopcartAnimImage, value);
                break;
            case Z_ROTATE_1:
                ViewHelper.setRotation(activity.shopcartAnimImage, value);
                break;
            case SCALE:
                ViewHelper.setScaleX(activity.shopcartAnimImage, value);
                ViewHelper.setScaleY(activity.shopcartAnimImage, value);
                break;
            case ALPHA:
                ViewHelper.setAlpha(activity.shopcartAnimImage, value);
                break;
        }
    }
}

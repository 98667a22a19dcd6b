package com.calmebex.market.account.activity;

import com.calmebex.market.anim.searchlist.RefreshAnimator;

/**
 * Maps each RefreshAnimator animation type to one view property on the rebuy screen.
 */
class RebuyAnimatorListener implements RefreshAnimator.RefreshAnimatorListener {

    final RebuyActivity rebuyActivity;

    RebuyAnimatorListener(RebuyActivity activity) {
        rebuyActivity = activity;
    }

    @Override
    public void a(com.nineoldandroids.a.a_2 animation) {

    }

    @Override
    public void b(com.nineoldandroids.a.a_2 animation) {
        // The animation is cast to RefreshAnimator, so any other animator type throws
        // ClassCastException.
        RefreshAnimator anim = (RefreshAnimator) animation;
        switch (anim.getAnimationType()) {
            // In b only SCALE_CART acts, setting animImageView's alpha to 0. Every other type
            // leaves the views as they are.
            case SCALE_CART:
                com.nineoldandroids.b.a_2.setAlpha(rebuyActivity.animImageView, 0);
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
    public void c(com.nineoldandroids.a.a_2 animation) {

    }

    @Override
    public void d(com.nineoldandroids.a.a_2 animation) {

    }

    @Override
    public void a(com.nineoldandroids.a.af animator) {
        RefreshAnimator anim = (RefreshAnimator) animator;
        // The animated value is unboxed from a Float, so a null or non-Float value throws.
        float value = (Float) animator.getAnimatedValue();
        switch (anim.getAnimationType()) {
            // SCALE_CART scales cartImageView on both axes. Every other type drives animImageView.
            case SCALE_CART:
                com.nineoldandroids.b.a_2.setScaleX(rebuyActivity.cartImageView, value);
                com.nineoldandroids.b.a_2.setScaleY(rebuyActivity.cartImageView, value);
                break;
            case SCALE:
                com.nineoldandroids.b.a_2.setScaleX(rebuyActivity.animImageView, value);
                com.nineoldandroids.b.a_2.setScaleY(rebuyActivity.animImageView, value);
                break;
            case ALPHA:
                com.nineoldandroids.b.a_2.setAlpha(rebuyActivity.animImageView, value);
                break;
            case POS_X:
                // Positions are absolute view coordinates, not offsets.
                com.nineoldandroids.b.a_2.setX(rebuyActivity.animImageView, value);
                break;
            case POS_Y:
                com.nineoldandroids.b.a_2.setY(rebuyActivity.animImageView, value);
                break;
            // Both rotate types set the same rotation, and only the animator supplying the value
            // differs.
            case Z_ROTATE_0:
                com.nineoldandroids.b.a_2.setRotation(rebuyActivity.animImageView, value);
                break;
            case Z_ROTATE_1:
                com.nineoldandroids.b.a_2.setRotation(rebuyActivity.animImageView, value);
                break;
        }
    }
}

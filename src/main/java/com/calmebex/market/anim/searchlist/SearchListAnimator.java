/*
 * startFlyAnimation plays six RefreshAnimators together, one for each property of the flying
 * picture. Once the longest of them has ended, it plays the cart animator and returns the combined
 * set. The other methods go through run, which makes the view visible, sets the duration and, for
 * the disappearing animations, sets the view to GONE when it ends. Every view change in the fly
 * animation is left to the one listener, which tells the parts apart by their type.
 */
package com.calmebex.market.anim.searchlist;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Animations of the goods lists: the goods picture flying into the cart (each part a
 * {@link RefreshAnimator} whose listener moves the views), and the bars and buttons that slide,
 * scale or fade in and out.
 */
public class SearchListAnimator {

    /**
     * Starts the fly-to-cart animation: the picture moves from (fromX, fromY) to (toX, toY),
     * turning from rot0From to rot0To and rot1From to rot1To, shrinking from scaleFrom to scaleTo
     * and fading from alphaFrom to alphaTo; then the cart icon grows from cartFrom to cartTo.
     * Each part has its own duration.
     */
    public static Animator startFlyAnimation(RefreshAnimator.RefreshAnimatorListener listener,
                                             float fromX, float toX, float fromY, float toY,
                                             float rot0From, float rot0To, float rot1From, float rot1To,
                                             float scaleFrom, float scaleTo, float cartFrom, float cartTo,
                                             float alphaFrom, float alphaTo,
                                             long posXDuration, long posYDuration, long rot0Duration, long rot1Duration,
                                             long scaleDuration, long cartDuration, long alphaDuration) {
        AnimatorSet fly = new AnimatorSet();
        fly.playTogether(
                new RefreshAnimator(RefreshAnimator.Type.POS_X, fromX, toX, posXDuration, listener),
                new RefreshAnimator(RefreshAnimator.Type.POS_Y, fromY, toY, posYDuration, listener),
                new RefreshAnimator(RefreshAnimator.Type.Z_ROTATE_0, rot0From, rot0To, rot0Duration, listener),
                new RefreshAnimator(RefreshAnimator.Type.Z_ROTATE_1, rot1From, rot1To, rot1Duration, listener),
                new RefreshAnimator(RefreshAnimator.Type.SCALE, scaleFrom, scaleTo, scaleDuration, listener),
                new RefreshAnimator(RefreshAnimator.Type.ALPHA, alphaFrom, alphaTo, alphaDuration, listener));
        // One repeat in REVERSE mode makes the cart grow from cartFrom to cartTo and then shrink
        // back, taking twice cartDuration in all.
        RefreshAnimator cart = new RefreshAnimator(RefreshAnimator.Type.SCALE_CART, cartFrom, cartTo, cartDuration, listener);
        cart.setRepeatCount(1);
        cart.setRepeatMode(RefreshAnimator.REVERSE);
        AnimatorSet all = new AnimatorSet();
        // playSequentially waits for the whole fly set, so the cart starts only after the longest
        // of the six durations. For example, durations of 300, 400 and 500 start the cart at 500
        // ms.
        all.playSequentially(fly, cart);
        all.start();
        return all;
    }

    /**
     * The in and out pairs differ only in direction. The same hiddenY, for example -60 for a top
     * bar or 60 for a bottom bar, is the start when sliding in and the end when sliding out.
     */
    public void slideInTop(View view, float hiddenY, int duration) {
        run(ObjectAnimator.ofFloat(view, "translationY", hiddenY, 0), view, duration, false);
    }

    /**
     * Sliding out leaves the view VISIBLE at hiddenY; only scaleOut and fadeOut set GONE at the
     * end.
     */
    public void slideOutTop(View view, float hiddenY, int duration) {
        run(ObjectAnimator.ofFloat(view, "translationY", 0, hiddenY), view, duration, false);
    }

    public void slideInBottom(View view, float hiddenY, int duration) {
        run(ObjectAnimator.ofFloat(view, "translationY", hiddenY, 0), view, duration, false);
    }

    public void slideOutBottom(View view, float hiddenY, int duration) {
        run(ObjectAnimator.ofFloat(view, "translationY", 0, hiddenY), view, duration, false);
    }

    public void scaleIn(View view, int duration) {
        AnimatorSet set = new AnimatorSet();
        // scaleX and scaleY run in one set, so run's duration applies to both and they grow in
        // step from 0 to 1.
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f), ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f));
        run(set, view, duration, false);
    }

    public void scaleOut(View view, int duration) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f), ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f));
        // Ends as GONE, so once shrunk to nothing the view takes no space and gets no touches.
        run(set, view, duration, true);
    }

    public void fadeIn(View view, int duration) {
        run(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f), view, duration, false);
    }

    public void fadeOut(View view, int duration) {
        run(ObjectAnimator.ofFloat(view, "alpha", 1f, 0f), view, duration, true);
    }

    private static void run(Animator animator, final View view, int duration, final boolean hideAtEnd) {
        // Visibility is set first, so a view left GONE by an earlier fade-out or scale-out shows
        // again when it comes back in.
        view.setVisibility(View.VISIBLE);
        animator.setDuration(duration);
        if (hideAtEnd) {
            // A listener is added only for the hiding cases. It sets GONE even after a cancel,
            // because cancelling also reports the end.
            animator.addListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                }
            });
        }
        animator.start();
    }
}

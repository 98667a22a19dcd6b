/*
 * Restarts the hand animation of the listener's ShakeActivity when run; the listener posts it two
 * seconds after each animation end, so the animation loops.
 */
package com.calmebex.market.common.shake.activity;

class AnimationRestartTask implements Runnable {
    final ShakeActivity.ShakeAnimationListener listener;

    AnimationRestartTask(ShakeActivity.ShakeAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.shakeActivity.handImage.startAnimation(listener.shakeActivity.handAnimation);
    }
}

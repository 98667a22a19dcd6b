/*
 * Runnable that destroys the mask view's effect and recycles its recyclable resource, skipping
 * whichever of the two is null.
 */
package com.calmebex.market.home.view;

class HomeEffectReleaseTask implements Runnable {
    final HomeEffectMaskView effectView;

    HomeEffectReleaseTask(HomeEffectMaskView effectView) {
        this.effectView = effectView;
    }

    @Override
    public void run() {
        if (effectView.effect != null) {
            effectView.effect.destroy();
        }
        if (null != effectView.recyclable) {
            effectView.recyclable.recycle();
        }
    }
}

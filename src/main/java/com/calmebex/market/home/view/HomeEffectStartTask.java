/*
 * Runnable that starts a gold ingot effect at the given position on the mask view, but only when a
 * config is present and no effect exists yet.
 */
package com.calmebex.market.home.view;

import com.calmebex.market.home.view.effect.EffectFactory;
import com.calmebex.market.home.view.effect.GoldIngotEffect;

class HomeEffectStartTask implements Runnable {
    final HomeEffectMaskView effectView;
    final int posX;
    final int posY;

    HomeEffectStartTask(HomeEffectMaskView effectView, int posX, int posY) {
        this.effectView = effectView;
        this.posX = posX;
        this.posY = posY;
    }

    @Override
    public void run() {
        if (effectView.config != null && effectView.effect == null) {
            effectView.effect = effectView.createEffect(new EffectFactory(), GoldIngotEffect.class, effectView.getContext(), posX, posY, effectView, effectView.config);
            // The effect is stored before the frame rate is set to 100 and the view is started, so
            // a repeated run does nothing.
            effectView.setFPS(100);
            effectView.start();
        }
    }
}

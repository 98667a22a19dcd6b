/*
 * Falling gold-ingot effect that hands all frame drawing to a Particles set, which it builds
 * lazily.
 */
package com.calmebex.market.home.view.effect;

import android.content.Context;
import android.graphics.Canvas;

import com.calmebex.market.home.view.HomeEffectMaskView;

/**
 * 元宝降落特效
 */

public class GoldIngotEffect extends BaseEffect {

    private Particles particles;

    public GoldIngotEffect(Context context, int width, int height, ICallback callback, HomeEffectMaskView.EffectConfig config) {
        super(context, width, height, callback, config);
    }


    @Override
    public void draw(Canvas canvas) {
        // Built on the first frame, so it captures the fps at that moment; later setFPS calls
        // change only the engine's frame delay.
        if (particles == null) {
            particles = new Particles(getContext(), getFps(),
                    getWidth(), getHeight(), getConfig(), getCamera(), this);
        }
        particles.onDraw(canvas);
    }

    @Override
    public void fadeOut() {
        if (particles != null) {
            particles.fadeOut();
        }
    }

    @Override
    public void destroy() {
        // Stops the engine before releasing the particles and their frame bitmaps.
        super.destroy();
        if (particles != null) {
            particles.destroy();
        }
    }

}

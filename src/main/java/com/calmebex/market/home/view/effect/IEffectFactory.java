/*
 * Abstracts how an effect is built from its class, a context, a width and height, a callback and
 * the mask's config.
 */
package com.calmebex.market.home.view.effect;

import android.content.Context;

import com.calmebex.market.home.view.HomeEffectMaskView;

/**
 * Makes the effect of a class for the home page's effect mask.
 */
public interface IEffectFactory<T extends IEffect> {
    T create(Class<T> clazz, Context context, int width, int height, BaseEffect.ICallback callback,
             HomeEffectMaskView.EffectConfig config);
}

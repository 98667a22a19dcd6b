/*
 * Creates an effect by reflection through its public five-argument constructor, so every effect
 * class passed in must declare exactly that signature, with primitive int sizes.
 */
package com.calmebex.market.home.view.effect;

import android.content.Context;

import com.calmebex.market.home.view.HomeEffectMaskView;

/**
 * Makes an effect through its (Context, width, height, callback, config) constructor; null when
 * the class has none.
 */
public class EffectFactory<T extends IEffect> implements IEffectFactory<T> {

    @Override
    public T create(Class<T> clazz, Context context, int width, int height, BaseEffect.ICallback callback,
                    HomeEffectMaskView.EffectConfig config) {
        try {
            return clazz.getConstructor(Context.class, int.class, int.class, BaseEffect.ICallback.class,
                    HomeEffectMaskView.EffectConfig.class).newInstance(context, width, height, callback, config);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
            return null;
        }
    }
}

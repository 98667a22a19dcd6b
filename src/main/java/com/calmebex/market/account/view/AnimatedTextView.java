/*
 * A TextView that can be registered as an animator's listener and update listener. It passes each
 * event on to one AnimationCallback together with itself, so a single callback can tell which view
 * is animating. It also carries a string-keyed map of extra values that a caller can attach to the
 * view.
 */
package com.calmebex.market.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.HashMap;
import java.util.Map;

/**
 * 动画文本框
 */
public class AnimatedTextView extends TextView implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    /**
     * 动画执行监听器
     */
    public interface AnimationCallback {
        /**
         * Each method gets the animator event plus the view that received it.
         */
        public void onAnimationStart(Animator animation, AnimatedTextView view);

        public void onAnimationUpdate(ValueAnimator animation, AnimatedTextView view);

        public void onAnimationEnd(Animator animation, AnimatedTextView view);

        public void onAnimationCancel(Animator animation, AnimatedTextView view);

        public void onAnimationRepeat(Animator animation, AnimatedTextView view);

    }

    /**
     * 用于存储一些附加的数据
     */
    private Map<String, Object> extras = new HashMap<String, Object>();

    /**
     * 动画监听器
     */
    private AnimationCallback callback;

    public AnimatedTextView(Context context) {
        this(context, null, 0);
    }

    public AnimatedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // With no callback set, events are dropped. The view only hears from animators it has been
        // added to with addListener or addUpdateListener.
        if (callback != null) {
            callback.onAnimationStart(animation, this);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (callback != null) {
            callback.onAnimationEnd(animation, this);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (callback != null) {
            callback.onAnimationCancel(animation, this);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (callback != null) {
            callback.onAnimationRepeat(animation, this);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (callback != null) {
            // Runs on every animation frame, so the callback runs just as often.
            callback.onAnimationUpdate(animation, this);
        }
    }

    /**
     * 存储和该TextView相关的数据
     */
    public void put(String key, Object obj) {
        // A repeated key replaces the earlier value.
        extras.put(key, obj);
    }

    /**
     * 获得该TextView存储的数据
     */
    public Object get(String key) {
        // Returns null for a key never stored.
        return extras.get(key);
    }

    /**
     * 设置监听器
     */
    public void setCallback(AnimationCallback callback) {
        // Only one callback is held. Setting another replaces it, and null stops forwarding.
        this.callback = callback;
    }
}

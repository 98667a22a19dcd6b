/*
 * Static helpers that start and stop the refresh animation on a SecKillRecyclerView. The start
 * helper registers the list as both update and lifecycle listener of a scroller-type float
 * animator, wraps that animator in an AnimatorSet, starts the set and returns it; this set is what
 * cancelAnimation is meant to receive.
 */
package com.calmebex.market.anim.seckill;

import com.calmebex.market.home.view.SecKillRecyclerView;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.AnimatorSet;

/**
 * 秒杀动画实现
 */
public final class SecKillAnimations {
    private SecKillAnimations() {
    }

    /**
     * 创建并启动刷新动画
     *
     * @param target 接收动画回调的列表
     * @param start  起始值
     * @param end    结束值
     * @param delay  传给动画的时长参数
     * @return 动画实例
     */
    public static com.nineoldandroids.animation.Animator startRefreshAnimation(SecKillRecyclerView target, float start,
                                           float end, long delay) {
        ValueAnimator animator = RefreshAnimator.createAnimator(start, end);
        animator.addUpdateListener(target);
        animator.addListener(target);
        // The delay argument becomes the animation duration, not a start delay.
        animator.setDuration(delay);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * 取消动画
     *
     * @param animation 需要取消的动画
     */
    public static void cancelAnimation(com.nineoldandroids.animation.Animator animation) {
        // A null or no-longer-running animation is ignored, so calling this repeatedly or after
        // the animation ends does nothing.
        if (animation != null && animation.isRunning()) {
            animation.cancel();
        }
    }
}

/*
 * Listens to the tag arrow rotation and, once it finishes, tells the adapter's current tag adapter
 * to redraw; the other animation events do nothing.
 */
package com.calmebex.market.detail.comments.adapter;

import android.animation.Animator;

class RotateAnimatorListener implements Animator.AnimatorListener {
    final ListAdapter adapter;

    RotateAnimatorListener(ListAdapter listAdapter) {
        this.adapter = listAdapter;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // 动画开始前
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // impressionAdapter is set when the tag header is bound, which happens before its arrow
        // can be tapped.
        adapter.impressionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // 动画被取消
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // 动画重复
    }
}

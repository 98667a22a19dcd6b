/*
 * Keeps the banner module's state in step with the pager's playback: pause sets FREEZE and resume
 * sets ACTIVE, each then passing the current index on. BannerAutoScroll only scrolls while the
 * state is ACTIVE, so a pause stops auto-scrolling. Item clicks are replayed as clicks on the item
 * view.
 */
package com.calmebex.market.home.view.module;

import android.view.View;

import com.calmebex.market.home.view.BannerViewPager;

/**
 * 首页轮播界面的状态监听器。通过该监听器能动态地获取
 * 页面的状态。
 * <p>
 * <p>
 * 主要是用于下列两种状态的回调：
 * <ul>
 * <li>页面暂停。</li>
 * <li>页面恢复。</li>
 * </ul>
 * </p>
 */
class BannerPagerListener extends BannerViewPager.PlaybackListenerAdapter {
    final HomeMiddleBannerModule.BannerPagerHolder holder;

    BannerPagerListener(final HomeMiddleBannerModule.BannerPagerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void pause() {
        holder.host.getModule().state = HomeMiddleBannerModule.State.FREEZE;
        holder.host.getModule().pauseAt(holder.host.getModule().getCurrentIndex());
    }

    @Override
    public void onItemClick(final View holder) {
        holder.performClick();
    }

    @Override
    public void resume() {
        holder.host.getModule().state = HomeMiddleBannerModule.State.ACTIVE;
        holder.host.getModule().resumeAt(holder.host.getModule().getCurrentIndex());
    }
}

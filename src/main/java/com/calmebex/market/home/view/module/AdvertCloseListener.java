/*
 * Closes the advert dialog when its exit view is clicked, reaching the owning module through the
 * show listener that created this listener.
 */
package com.calmebex.market.home.view.module;

import android.view.View;

/**
 * 实现对广告窗口的关闭点击事件的监听。
 */
class AdvertCloseListener implements View.OnClickListener {
    final AdvertShowListener parent;

    /**
     * 初始化关闭点击事件监听器。
     *
     * @param parent 上层调用。
     */
    AdvertCloseListener(final AdvertShowListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // 关闭广告窗口。
        parent.owner.dismissDialog();
    }
}

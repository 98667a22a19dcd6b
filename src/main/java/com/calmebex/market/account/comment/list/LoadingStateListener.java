/*
 * Retry callback for the no-network screen: show and hide do nothing, and a retry calls the
 * fragment's operaHide.
 */
package com.calmebex.market.account.comment.list;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class LoadingStateListener implements OperationNotNetworkFragment.NetworkRetryCallback {
    final WholeOrderCommentFragment fragment;



    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    /***
     * 点击重试的时候调用，处理自己的业务即可。
     */
    @Override
    public void onRetry() {
        fragment.operaHide();

    }

    LoadingStateListener(WholeOrderCommentFragment fragment) {
        this.fragment = fragment;
    }
}

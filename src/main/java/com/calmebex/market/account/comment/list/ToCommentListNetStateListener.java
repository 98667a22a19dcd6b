/*
 * Retry callback for ToCommentListFragment's no-network view: onRetry calls the fragment's
 * operaHide, while show and hide do nothing.
 */
package com.calmebex.market.account.comment.list;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class ToCommentListNetStateListener implements OperationNotNetworkFragment.NetworkRetryCallback {
    final ToCommentListFragment fragment;

    ToCommentListNetStateListener(ToCommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void show() {

    }

    @Override
    public void onRetry() {
        fragment.operaHide();
    }

    @Override
    public void hide() {

    }
}

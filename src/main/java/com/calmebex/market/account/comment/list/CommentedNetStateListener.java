/*
 * Retry callback for CommentedListFragment's no-network view: onRetry calls the fragment's
 * operaHide, while show and hide do nothing.
 */
package com.calmebex.market.account.comment.list;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class CommentedNetStateListener implements OperationNotNetworkFragment.NetworkRetryCallback {
    final CommentedListFragment fragment;

    CommentedNetStateListener(CommentedListFragment fragment) {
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

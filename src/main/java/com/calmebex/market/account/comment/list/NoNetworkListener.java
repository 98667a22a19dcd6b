/*
 * No-network callback for CommentSubmitFragment: show and hide do nothing, and retry only calls
 * the fragment's operaHide.
 */
package com.calmebex.market.account.comment.list;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class NoNetworkListener implements OperationNotNetworkFragment.NetworkRetryCallback {
    final CommentSubmitFragment fragment;
    NoNetworkListener(CommentSubmitFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void show() {
    }
    @Override
    public void hide() {}
    @Override
    public void onRetry() {
        fragment.operaHide();
    }
}

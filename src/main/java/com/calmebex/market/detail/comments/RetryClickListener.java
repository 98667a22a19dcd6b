/*
 * Retry button handler that reloads the first page of the current tag for the fragment's sm_seq.
 */
package com.calmebex.market.detail.comments;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final CommentsFragment fragment;

    RetryClickListener(CommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadComments(fragment.currentTagIndex, fragment.sm_seq);
    }
}

/*
 * Click handler for the comment block that asks the hosting MerDetailActivity to show page 2; the
 * cast fails if the fragment sits in another activity.
 */
package com.calmebex.market.detail.fragment;

import android.view.View;

import com.calmebex.market.detail.activity.MerDetailActivity;

class CommentMoreClickListener implements View.OnClickListener {
    final CommentFragment commentFragment;

    CommentMoreClickListener(CommentFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    @Override
    public void onClick(View v) {
        ((MerDetailActivity)commentFragment.getActivity()).setCurrentPage(2);
    }
}

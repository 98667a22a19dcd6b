/*
 * Passes praise clicks from the comment list adapter to the fragment's shared like request.
 */
package com.calmebex.market.detail.comments;

import com.calmebex.market.detail.comments.adapter.ListAdapter;
import com.calmebex.market.utils.Utils;

class CommentLikeListener implements ListAdapter.PraiseCallback {
    final CommentsFragment fragment;

    CommentLikeListener(CommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPraiseClick(boolean isSet, ListAdapter.CommentHolder holder, String
            commentId) {
        // Sends a like only when the login check passes and the item is not already set; the
        // method always returns false whatever happens.
        if (Utils.checkLogin(fragment.getActivity()) && !isSet) {
            fragment.replyRequest.likeComment(commentId);
        }
        return false;
    }
}

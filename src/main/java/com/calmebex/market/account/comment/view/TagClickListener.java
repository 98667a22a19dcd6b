/*
 * Handles a tag tap by flipping the tapped view's selected state first and then telling the tag
 * view's listener, if one is set, so the listener already sees the new state.
 */
package com.calmebex.market.account.comment.view;

import android.view.View;

/** A tap on an impression tag turns its selection over and tells the tag view's listener. */
class TagClickListener implements View.OnClickListener {

    final CommentTagView tagView;

    TagClickListener(CommentTagView tagView) {
        this.tagView = tagView;
    }

    @Override
    public void onClick(View v) {
        v.setSelected(!v.isSelected());
        if (tagView.tagListener != null) {
            tagView.tagListener.onTagItemClick();
        }
    }
}

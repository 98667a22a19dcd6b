/*
 * Watches a comment row's text box. After each edit it marks the row's comment as having content
 * or not, updates the remaining-character counter, recomputes the adapter-wide flag and reports it
 * to the item listener.
 */
package com.calmebex.market.account.comment.adapter;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

import com.calmebex.market.R;

class CommentTextWatcher implements TextWatcher {
    final WholeOrderCommentAdapter adapter;
    final int position;
    final WholeOrderCommentAdapter.CommentViewHolder holder;

    CommentTextWatcher(WholeOrderCommentAdapter adapter, int position, WholeOrderCommentAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.toString().length();
        int haveLength = s.toString().trim().length();
        // Content counts only for 1 to 500 characters with at least one non-blank; e.g. three
        // spaces give length 3 but trimmed length 0, so have_content becomes 0.
        if (length < 1 || length > 500 || haveLength <= 0) {
            adapter.items.get(position).goodsComment.have_content = 0;
            adapter.allHaveContent = false;
        } else {
            adapter.items.get(position).goodsComment.have_content = 1;
            adapter.allHaveContent = true;
        }
        holder.textNumView.setText(Html.fromHtml(String.format(adapter.mActivity.getString(R.string.comment_edit_num), (500 - length) + "")));

        // This pass over all comment rows overwrites the flag set just above, so the listener
        // receives the all-rows result rather than this row's.
        adapter.checkAllHaveContent();
        adapter.listener.onHaveContentChanged(position, adapter.allHaveContent);
    }
}

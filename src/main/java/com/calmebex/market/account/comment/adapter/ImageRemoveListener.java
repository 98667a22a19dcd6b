/*
 * Handles deleting a local image from one comment row's grid. It removes the entry from the row's
 * model, then either rebinds the whole row when no images remain, or refreshes the grid in place
 * and updates the add-image control.
 */
package com.calmebex.market.account.comment.adapter;

import android.support.v7.widget.RecyclerView;

import com.calmebex.market.account.comment.bean.WholeOrderCommentVO;

class ImageRemoveListener implements CommentImageAdapter.OnImageDeleteListener {
    final WholeOrderCommentAdapter adapter;
    final int position;
    final RecyclerView.ViewHolder holder;
    final CommentImageAdapter itemAdapter;
    final WholeOrderCommentVO.GoodsComment comment;
    final WholeOrderCommentAdapter.CommentViewHolder commentHolder;

    ImageRemoveListener(WholeOrderCommentAdapter adapter, int position, RecyclerView.ViewHolder holder, CommentImageAdapter itemAdapter, WholeOrderCommentVO.GoodsComment comment, WholeOrderCommentAdapter.CommentViewHolder commentHolder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.itemAdapter = itemAdapter;
        this.comment = comment;
        this.commentHolder = commentHolder;
    }

    @Override
    public void onImageDelete(int selectPosition) {
        // The grid adapter was given this same list when bound, so removing the entry here also
        // changes what its cells show on the next redraw.
        adapter.items.get(position).goodsComment.img_local.remove(selectPosition);
        // When the last image is gone, the view state is saved into items before the row is redrawn, so
        // the model holds the current edits at that point.
        if (adapter.items.get(position).goodsComment.img_local.size() == 0) {
            adapter.saveItem(position, holder);
            // A full rebind lets onBind hide the now-empty grid; the list index is mapped through
            // getContentItemPosition to get the adapter position that notifyItemChanged expects.
            adapter.notifyItemChanged(adapter.getContentItemPosition(position));
        } else {
            itemAdapter.notifyDataSetChanged();
            adapter.updateAddImgState(comment.img_local, commentHolder.addImgView);
        }
    }
}

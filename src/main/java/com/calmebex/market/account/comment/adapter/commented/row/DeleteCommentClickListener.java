/*
 * Click handler for an operation row's delete action; it sends a delete broadcast with that row's
 * comment id and star count.
 */
package com.calmebex.market.account.comment.adapter.commented.row;

import android.view.View;

import com.calmebex.market.account.comment.list.CommentedListFragment;

/**
 * 点击删除评论
 */
class DeleteCommentClickListener implements View.OnClickListener {

	final CommentedOperationRow operationRow;

	DeleteCommentClickListener(CommentedOperationRow operationRow) {
		this.operationRow = operationRow;
	}

	@Override
	public void onClick(View v) {
		// Sends the row's context along with the comment's id and star count in the broadcast.
		CommentedListFragment.sendDeleteBroadcast(operationRow.mContext, operationRow.commented.id, operationRow.commented.star);
	}
}

/*
 * Click handler for an operation row's append button; it opens the comment editor for that row's
 * product and comment.
 */
package com.calmebex.market.account.comment.adapter.commented.row;

import android.app.Activity;
import android.view.View;

import com.calmebex.market.account.comment.activity.CommentActivity;

/**
 * 点击追加评论
 */
class AppendCommentClickListener implements View.OnClickListener {

	final CommentedOperationRow operationRow;

	AppendCommentClickListener(CommentedOperationRow operationRow) {
		this.operationRow = operationRow;
	}

	@Override
	public void onClick(View v) {
		// The row's context must be an Activity, because it is cast to one here; the product
		// sequence and the comment id both come from the row's comment record.
		CommentActivity.startEditComment((Activity) operationRow.mContext, operationRow.commented.sm_seq, operationRow.commented.id);
	}

}

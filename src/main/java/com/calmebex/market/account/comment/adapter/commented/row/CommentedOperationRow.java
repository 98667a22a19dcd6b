/*
 * Shows the append and delete actions under one comment. Which actions appear depends on two
 * integer flags in the comment record. Each bind first hides or shows every action at a default
 * and then applies the flags, so recycled views carry no state over. The listeners it attaches
 * read this row's context and comment record.
 */
package com.calmebex.market.account.comment.adapter.commented.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsano.lib.core.cache.ResourceUtils;
import com.calmebex.market.R;
import com.calmebex.market.account.comment.bean.NetMeCommentedList.NetMeCommented;
import com.lidroid.xutils.BitmapUtils;

/**
 * 追加,删除
 */
public class CommentedOperationRow extends BaseCommentedRow {

	/**
	 * Package-private so that the append and delete listeners can read the comment id, star count
	 * and product sequence.
	 */
	NetMeCommented commented;

	public static CommentedOperationRow create(Context context, BitmapUtils bitmapUtils, NetMeCommented commented) {
		return new CommentedOperationRow(context, bitmapUtils, commented);
	}

	private CommentedOperationRow(Context ctx, BitmapUtils bitmapUtils, NetMeCommented commented) {
		super(ctx, bitmapUtils);
		this.commented = commented;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.row_comment_ed_operation, null);
		}
		TextView tvAddComment = (TextView) ResourceUtils.getInstance().findView(convertView, R.id.tv_add_comment);
		TextView tvNoAddComment = (TextView) ResourceUtils.getInstance().findView(convertView, R.id.tv_no_add_comment);
		TextView tvDeleteComment = (TextView) ResourceUtils.getInstance().findView(convertView, R.id.tv_delete_comment);

		// Defaults before the flags are applied: neither append label is shown and the delete
		// label is visible.
		tvAddComment.setVisibility(View.GONE);
		tvNoAddComment.setVisibility(View.GONE);
		tvDeleteComment.setVisibility(View.VISIBLE);
		// A flag of 1 shows the append action, 0 shows the "no append" label, and any other value
		// leaves both hidden.
		if (commented.is_show_append_button == 1) {
			tvAddComment.setVisibility(View.VISIBLE);
			tvAddComment.setOnClickListener(new AppendCommentClickListener(this));
		}
		if (commented.is_show_append_button == 0) {
			tvNoAddComment.setVisibility(View.VISIBLE);
		}
		// Only a flag of 1 keeps delete visible and wires its listener; any other value hides it.
		if (commented.can_del_comment == 1) {
			tvDeleteComment.setVisibility(View.VISIBLE);
			tvDeleteComment.setOnClickListener(new DeleteCommentClickListener(this));
		} else {
			tvDeleteComment.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public int getRowType() {
		return Type.COMMENTED_OPERATION.getValue();
	}
}

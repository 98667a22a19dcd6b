/*
 * Shows the text of one comment and its formatted time. The row reuses a recycled view when one is
 * passed in and inflates the content layout otherwise. It then fills both fields from the comment
 * record on every bind.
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
 * 点评内容
 */
public class CommentedContentRow extends BaseCommentedRow {

	private NetMeCommented commented;

	public static CommentedContentRow create(Context context, BitmapUtils bitmapUtils, NetMeCommented commented) {
		return new CommentedContentRow(context, bitmapUtils, commented);
	}

	private CommentedContentRow(Context ctx, BitmapUtils bitmapUtils, NetMeCommented commented) {
		super(ctx, bitmapUtils);
		this.commented = commented;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A non-null convertView is assumed to be a view this row type inflated before, so the
		// lookups below can find their ids in it.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.row_comment_ed_content, null);
		}
		TextView tvCommentContent = (TextView) ResourceUtils.getInstance().findView(convertView, R.id.tv_comment_content);
		TextView tvCommentTime = (TextView) ResourceUtils.getInstance().findView(convertView, R.id.tv_comment_time);
		TextView tvCommentNew = (TextView) ResourceUtils.getInstance().findView(convertView, R.id.tv_comment_new);

		// Both text fields are set on every bind, so a recycled view never keeps the previous
		// comment's text.
		tvCommentContent.setText(commented.my_comment);
		// The time is put into a localized format string; for example, a format with one %s and a
		// time value yields that sentence with the time filled in.
		tvCommentTime.setText(String.format(ResourceUtils.getInstance().getString(mContext, R.string.my_comment_comment_ed_comment_time), commented.time));
		return convertView;
	}

	@Override
	public int getRowType() {
		return Type.COMMENTED_CONTENT.getValue();
	}
}

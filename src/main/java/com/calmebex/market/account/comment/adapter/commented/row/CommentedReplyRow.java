/*
 * Shows one reply under a comment as a colored heading followed by the reply text. The heading is
 * chosen by the type given at creation: a service reply or a user reply. Each bind rebuilds the
 * styled text from scratch.
 */
package com.calmebex.market.account.comment.adapter.commented.row;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsano.lib.core.cache.ResourceUtils;
import com.calmebex.market.R;
import com.calmebex.market.account.comment.bean.NetMeCommentedList.NetMeCommented;
import com.lidroid.xutils.BitmapUtils;

/**
 * 追评回复布局
 */
public class CommentedReplyRow extends BaseCommentedRow {

	/**
	 * Values accepted for the type argument of create, and used to choose the heading in getView.
	 */
	public static final int APPEND_TYPE_SERVICE = 1;
	public static final int APPEND_TYPE_USER = 2;

	private NetMeCommented commented;
	private String replyContent;
	private int mType;

	public static CommentedReplyRow create(Context context, BitmapUtils bitmapUtils, NetMeCommented commented, String replyContent,
			int type) {
		return new CommentedReplyRow(context, bitmapUtils, commented, replyContent, type);
	}

	private CommentedReplyRow(Context ctx, BitmapUtils bitmapUtils, NetMeCommented commented, String replyContent, int type) {
		super(ctx, bitmapUtils);
		this.commented = commented;
		this.replyContent = replyContent;
		this.mType = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.row_comment_ed_reply, null);
		}
		TextView tvContent = (TextView) ResourceUtils.getInstance().findView(convertView, R.id.tv_reply_content);

		// Cleared first so a recycled view never shows old text if the steps below fail.
		tvContent.setText("");
		String head = "";
		// A type other than these two leaves the heading empty, so only the two spaces and the
		// reply text are shown.
		switch (mType) {
			case APPEND_TYPE_SERVICE:
				head = ResourceUtils.getInstance().getString(mContext, R.string.comment_append_service);
				break;
			case APPEND_TYPE_USER:
				head = ResourceUtils.getInstance().getString(mContext, R.string.comment_append_user);
				break;
		}
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		SpannableString sh = new SpannableString(head);
		// The color span covers only the heading characters, from 0 to its length, so the reply
		// text keeps the view's own color.
		sh.setSpan(new ForegroundColorSpan(0xffdb384c), 0, sh.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.append(sh);
		// Built as heading, two spaces, then reply; for example, heading H and reply R give "H
		// R", with only H colored.
		ssb.append("  ");
		ssb.append(replyContent);
		tvContent.setText(ssb);
		return convertView;
	}

	@Override
	public int getRowType() {
		return Type.COMMENTED_REPLY.getValue();
	}

}

/*
 * Shows up to three impression tags for one comment as outlined labels in a flow layout. Each bind
 * empties the layout and creates new label views from the comment's impression list. Because of
 * this, recycled views never keep tags from an earlier comment. The labels are styled in code, and
 * their sizes are converted from dp to pixels.
 */
package com.calmebex.market.account.comment.adapter.commented.row;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.ResourceUtils;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.account.comment.bean.NetMeCommentedList.NetMeCommented;
import com.calmebex.market.account.comment.view.FlowLayout;
import com.lidroid.xutils.BitmapUtils;

/**
 * 印象标签
 */
public class CommentedTagRow extends BaseCommentedRow {

	/**
	 * Upper bound on the number of tags shown, however many tags the comment carries.
	 */
	private static final int MAX_TAG_COUNT = 3;
	private NetMeCommented commented;

	public static CommentedTagRow create(Context context, BitmapUtils bitmapUtils, NetMeCommented commented) {
		return new CommentedTagRow(context, bitmapUtils, commented);
	}

	private CommentedTagRow(Context ctx, BitmapUtils bitmapUtils, NetMeCommented commented) {
		super(ctx, bitmapUtils);
		this.commented = commented;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.row_comment_ed_tag, null);
		}
		TextView tvTagTip = (TextView) ResourceUtils.getInstance().findView(convertView, R.id.tv_tag_tip);
		FlowLayout fl = (FlowLayout) ResourceUtils.getInstance().findView(convertView, R.id.fl_tag_content);

		// Removes any tags left on a recycled view before new ones are added.
		fl.removeAllViews();
		// When the helper reports the impression list as empty, the layout is left with no tags.
		if (!StringHelper.getInstance().isEmpty(commented.impression)) {
			int i = 0;
			// The count is capped at MAX_TAG_COUNT; for example, five tags give 3 and two tags
			// give 2.
			int count = commented.impression.size() > MAX_TAG_COUNT ? MAX_TAG_COUNT : commented.impression.size();
			for (; i < count; i++) {
				fl.addView(createTagView(commented.impression.get(i)));
			}
		}
		return convertView;
	}

	@Override
	public int getRowType() {
		return Type.COMMENTED_TAG.getValue();
	}

	/**
	 * 创建标签布局
	 */
	private View createTagView(String tagName) {
		// A new TextView is created on every call, so each bind allocates one view per tag shown.
		TextView tv = new TextView(mContext);
		tv.setText(tagName);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundResource(R.color.white);
		tv.setTextColor(ResourceUtils.getInstance().getResources(mContext).getColor(R.color.app_color_primary));
		tv.setTextSize(12);
		// The height, padding, stroke and corner radius are all given in dp and converted to
		// pixels, so the labels keep the same physical size on any screen density.
		tv.setHeight(BooleanParser.getInstance().dpToPx(mContext, 30.0F));
		int paddingH = BooleanParser.getInstance().dpToPx(mContext, 9.0F);
		tv.setPadding(paddingH, 0, paddingH, 0);

		// The outline is half a dp wide and drawn in the primary color, with corners rounded by 2
		// dp.
		int b = BooleanParser.getInstance().dpToPx(mContext, 0.5f);
		int roundRadius = BooleanParser.getInstance().dpToPx(mContext, 2.0F);
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(roundRadius);
		drawable.setStroke(b, ResourceUtils.getInstance().getResources(mContext).getColor(R.color.app_color_primary));
		drawable.setColor(Color.WHITE);
		// This drawable replaces the background resource set above, so the label ends up with a
		// white fill and the outline.
		tv.setBackgroundDrawable(drawable);

		return tv;
	}
}

/*
 * Heads one comment's group in the list with the product image, title and star rating. A divider
 * switches between bold and thin depending on a flag given at creation. A tap on the row opens the
 * product detail screen. The row's comment record is shared with the click listener, which reads
 * its product sequence.
 */
package com.calmebex.market.account.comment.adapter.commented.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.lib.core.cache.ResourceUtils;
import com.calmebex.market.R;
import com.calmebex.market.account.comment.bean.NetMeCommentedList.NetMeCommented;
import com.calmebex.market.account.comment.view.CommentStarView;
import com.lidroid.xutils.BitmapUtils;

/**
 * 已评列表布局
 */
public class CommentedHeadRow extends BaseCommentedRow {

	/**
	 * Package-private so that HeadRowClickListener can read the product sequence from it.
	 */
	NetMeCommented commented;
	/**
	 * Chooses which divider the row shows: the bold line when true, and the thin line when false.
	 */
	private boolean showBoldLine;

	public static CommentedHeadRow create(Context context, BitmapUtils bitmapUtils, NetMeCommented commented, boolean showBoldLine) {
		return new CommentedHeadRow(context, bitmapUtils, commented, showBoldLine);
	}

	private CommentedHeadRow(Context ctx, BitmapUtils bitmapUtils, NetMeCommented commented, boolean showBoldLine) {
		super(ctx, bitmapUtils);
		this.commented = commented;
		this.showBoldLine = showBoldLine;
	}

	public NetMeCommented getCommented() {
		return commented;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.row_comment_ed_head, null);
		}
		View viewLineBold = ResourceUtils.getInstance().findView(convertView, R.id.v_line_bold);
		View viewLine = ResourceUtils.getInstance().findView(convertView, R.id.v_line);
		ImageView ivContentImg = (ImageView) ResourceUtils.getInstance().findView(convertView, R.id.iv_content_img);
		TextView tvContent = (TextView) ResourceUtils.getInstance().findView(convertView, R.id.tv_content);
		CommentStarView tvSendComment = (CommentStarView) ResourceUtils.getInstance().findView(convertView, R.id.tv_send_comment);

		// Placeholder set first, so a recycled view does not keep showing the previous product's
		// image while the new one loads.
		ivContentImg.setImageResource(R.drawable.default_image_small);
		// The two branches set opposite visibilities, so exactly one divider shows at a time.
		if (showBoldLine) {
			viewLineBold.setVisibility(View.VISIBLE);
			viewLine.setVisibility(View.GONE);
		} else {
			viewLineBold.setVisibility(View.GONE);
			viewLine.setVisibility(View.VISIBLE);
		}
		// The maximum is set and the stars are reset before the count is applied, so a recycled
		// star view starts from zero stars out of five.
		tvSendComment.setMaxCount(5);
		tvSendComment.resetStars();
		tvContent.setText(commented.title);
		tvSendComment.setSelectCount(commented.star);
		// The loader's defaults are set on the shared BitmapUtils before display, so the
		// placeholder also serves as both the loading image and the failure image.
		bitmapUtils.configDefaultLoadingImage(R.drawable.default_image_small);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_image_small);
		bitmapUtils.display(ivContentImg, commented.img);

		// 点击事件
		convertView.setOnClickListener(new HeadRowClickListener(this));
		// A new listener is attached on each bind, replacing the one from any earlier binding of
		// this recycled view.
		return convertView;
	}

	@Override
	public int getRowType() {
		return Type.COMMENTED_HEAD.getValue();
	}

}

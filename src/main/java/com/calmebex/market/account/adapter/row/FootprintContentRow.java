/*
 * Row of the footprint list for one merchandise. getView binds the image, the tagged name, the
 * price and an off label. It also wires tap, long-press, find-similar and checkbox listeners that
 * read this row's fields. In edit mode a selection checkbox is shown, checked from the shared
 * selected-id set. When the checkbox was hidden before, the checkbox and the item slide in from
 * the left.
 */
package com.calmebex.market.account.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.account.adapter.FootprintAdapter;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.utils.TagSpanHelper;
import com.calmebex.market.utils.Utils;
import com.lidroid.xutils.BitmapUtils;

public class FootprintContentRow extends BaseFootprintRow {
	private Animation slideInFromLeftCheckAnim;
	private Animation slideInFromLeftAnim;

	Merchandise merchandise;
	private BitmapUtils imageLoader;
	FootprintAdapter.SelectionListener listener;
	/**
	 * Set from the constructor's position argument. The tap and find-similar listeners subtract it
	 * from the adapter position to get the tracked column position.
	 */
	int positionOffset=0;


	public FootprintContentRow(Context context, Merchandise merchandise, BitmapUtils imageLoader,
							   FootprintAdapter.SelectionListener listener, boolean editMode, int position) {

		super(context);
		this.merchandise = merchandise;
		this.imageLoader = imageLoader;
		this.listener = listener;
		this.editMode = editMode;
		this.positionOffset=position;
		// Both animations are loaded once per row here. getView reloads them only if they have
		// become null.
		this.slideInFromLeftCheckAnim = AnimationUtils.loadAnimation(
				mContext,R.anim.collect_check_slide_in_from_left);
		this.slideInFromLeftAnim = AnimationUtils.loadAnimation(
				mContext, R.anim.collect_slide_in_from_left);

	}

	@Override
	public int getViewType() {
		return Type.CONTENT.getValue();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ContentViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_browse_footprint_content, parent, false);
			holder = new ContentViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (ContentViewHolder) convertView.getTag();
		}

		// Configures the loading and failure placeholder on the passed-in loader before each
		// display call for this row's picture.
		imageLoader.configDefaultLoadingImage(R.drawable.default_image_small);
		imageLoader.configDefaultLoadFailedImage(R.drawable.default_image_small);
		imageLoader.display(holder.image, merchandise.getSm_pic());

		TagSpanHelper.setLeadingTags(mContext,holder.nameText,merchandise.getType_tags(),merchandise.getSm_name());

		Utils.setPriceTextClearingDefault(holder.priceText, merchandise.getSm_price(),2);

		// Listeners are recreated on every bind so a reused view acts on this row's merchandise
		// and position.
		holder.goodsItemView.setOnClickListener(new ContentItemClickListener(this,position));

		holder.goodsItemView.setOnLongClickListener(new ContentItemLongClickListener(this));

		holder.findSimilarText.setOnClickListener(new SimilarClickListener(this,position));

		// The off label is set both ways because a reused view may still carry the previous row's
		// visibility.
		if (merchandise.getOff()) {
			holder.offText.setVisibility(View.VISIBLE);
		}else {
			holder.offText.setVisibility(View.GONE);
		}

		if (editMode) {
			holder.selectCheckBox.setChecked(selectedIds.contains(merchandise.getSm_seq()));

			holder.selectCheckBox.setOnClickListener(new CheckClickListener(this,holder));

			// The slide-in plays only when the checkbox goes from GONE to visible. A view already
			// showing the checkbox, such as one reused while in edit mode, is not animated again.
			if (holder.selectCheckBox.getVisibility() == View.GONE) {
				if (slideInFromLeftCheckAnim == null){
					slideInFromLeftCheckAnim = AnimationUtils.loadAnimation(
							mContext, R.anim.collect_check_slide_in_from_left);
				}
				holder.selectCheckBox.clearAnimation();
				holder.selectCheckBox.startAnimation(slideInFromLeftCheckAnim);

				if (slideInFromLeftAnim == null){
					slideInFromLeftAnim = AnimationUtils.loadAnimation(
							mContext, R.anim.collect_slide_in_from_left);
				}
				holder.goodsItemView.clearAnimation();
				holder.goodsItemView.startAnimation(slideInFromLeftAnim);
			}

			holder.selectCheckBox.setVisibility(View.VISIBLE);
		}else {
			holder.selectCheckBox.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ContentViewHolder {
		View goodsItemView;
		CheckBox selectCheckBox;
		TextView preNameText;
		TextView nameText;
		ImageView image;
		TextView priceText;
		TextView findSimilarText;
		TextView offText;

		public ContentViewHolder(View convertView) {
			goodsItemView = convertView.findViewById(R.id.ll_goods_item);
			selectCheckBox = (CheckBox) convertView.findViewById(R.id.cb_select);
			preNameText = (TextView) convertView.findViewById(R.id.tv_pre_name);
			nameText = (TextView) convertView.findViewById(R.id.tv_name);
			image = (ImageView) convertView.findViewById(R.id.img);
			priceText = (TextView) convertView.findViewById(R.id.tv_price);
			findSimilarText = (TextView) convertView.findViewById(R.id.tv_find_similar);
			offText = (TextView) convertView.findViewById(R.id.tv_isOff);
		}
	}
}

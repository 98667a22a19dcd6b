/*
 * Binds a list of campaign gift items to rows that show a checkbox, name, quantity, picture, type
 * tags and a specification line. getView reuses rows through a holder and rebinds every listener
 * with the current position or merchandise. It picks one of several specification layouts from
 * whether a weight, a spec name and a spec list are present. Check changes are written back into
 * each item's merchandise and reported to the selection listener with the whole list. Taps on the
 * similar button or on a clickable specification line go to the gift click listener with the row's
 * item.
 */
package com.calmebex.market.shopcart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.common.ImageUrlResizer;
import com.calmebex.market.shopcart.bean.CampGiftItem;
import com.calmebex.market.shopcart.bean.ShopcartMerchandiseOther;
import com.calmebex.market.utils.TagSpanHelper;
import com.calmebex.market.utils.Utils;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class ChooseGiftAdapter extends BaseAdapter {
	/**
	 * Also names the BitmapUtils instance created in the constructor.
	 */
	public static final String TAG = ChooseGiftAdapter.class.getName();
	public static final String SPACE_SHORT = "         ";
	public static final String SPACE_LONG = "          ";

	/**
	 * The listener classes in this package read this list by index when a tap happens; if it is
	 * null, getCount reports no rows.
	 */
	List<CampGiftItem> gifts;
	private Context mContext;

	private LayoutInflater mInflater;
	/**
	 * Package-visible so the click listener classes can call it; it is set through
	 * setGiftClickListener.
	 */
	OnGiftClickListener giftClickListener;
	private BitmapUtils bitmapUtils;// 通用图片加载

	public ChooseGiftAdapter(Context context, List<CampGiftItem> gifts) {
		this.gifts = gifts;
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		// One BitmapUtils per adapter, created with TAG; its placeholder images are configured
		// again on each bind in getView.
		bitmapUtils = Utils.createBitmapUtils(mContext, TAG);
	}

	public void setGiftClickListener(OnGiftClickListener listener) {
		this.giftClickListener = listener;
	}

	@Override
	public int getCount() {
		return gifts == null ? 0 : gifts.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null only when there is no list, which matches a getCount of zero.
		return gifts == null ? null : gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftViewHolder holder;
		// A null convertView means a fresh row, so it is inflated and all child views are cached
		// in a holder stored as the view's tag; recycled rows skip findViewById.
		if (convertView == null) {
			holder = new GiftViewHolder();
			convertView = mInflater.inflate(R.layout.cart_choose_gift_item,
					null);

			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cart_check_row);
			holder.tagView = (TextView) convertView
					.findViewById(R.id.cart_item_tag);
			holder.typeTagView = (TextView) convertView
					.findViewById(R.id.item_tag);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.cart_item_name);
			holder.quantityView = (TextView) convertView
					.findViewById(R.id.cart_item_qty);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.cart_item_img);
			holder.similarButton = (TextView) convertView
					.findViewById(R.id.btn_cart_item_similar);
			holder.divider = convertView.findViewById(R.id.lineRoot);
			holder.specView = (TextView) convertView
					.findViewById(R.id.cart_item_specificate);
			convertView.setTag(holder);
		} else {
			holder = (GiftViewHolder) convertView.getTag();
		}
		// 每次绑定当前行位置，避免复用的行指向旧的位置
		holder.similarButton
				.setOnClickListener(new SimilarItemClickListener(this,
						position));
		// The merchandise, not the gift wrapper, carries the check flag, name, quantity, picture
		// and the weight and spec fields shown below.
		CampGiftItem gift = gifts.get(position);
		final ShopcartMerchandiseOther merchandise = gift.getCamp_gift_info();
		// 先移除旧监听，避免复用的行在 setChecked 时改写上一条商品的选中状态
		holder.checkBox.setOnCheckedChangeListener(null);
		// Any non-zero is_check counts as checked; the check listener only ever writes 1 or 0
		// back.
		holder.checkBox.setChecked(merchandise.getIs_check() != 0);
		holder.checkBox
				.setOnCheckedChangeListener(new GiftCheckChangeListener(this,
						merchandise));

		// The divider separates a row from the one above, so the first row hides it; both branches
		// are needed because recycled rows keep their old visibility.
		if (position == 0) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}

		// 判断Spec是否为空，决定显示隐藏；
		// 规格名前面的重量容量显示分四种情况显示

		if (StringHelper.getInstance().isNotEmpty(merchandise.getWeight())) {
			// 这里是显示名
			if (StringHelper.getInstance().isNotEmpty(merchandise.getSpecificate())) {
				// Weight and spec name are both present, so weight "500g" and spec "red" give
				// "500g\t\t|\t\tred\t" with a down arrow; the line is clickable only when the gift
				// has a non-empty spec list.
				holder.specView.setText(merchandise.getWeight() + "\t\t|\t\t"
						+ merchandise.getSpecificate() + "\t");
				holder.specView.setVisibility(View.VISIBLE);
				Drawable icon = mContext.getResources().getDrawable(
						R.drawable.ic_arrow_down);
				// setCompoundDrawables needs explicit bounds, here the drawable's minimum size, or
				// the icon is not drawn.
				icon.setBounds(0, 0, icon.getMinimumWidth(),
						icon.getMinimumHeight());
				holder.specView.setCompoundDrawables(null, null, icon, null);
				if (null != gift.getSpecificat_list()
						&& gift.getSpecificat_list().size() > 0) {
					holder.specView
							.setOnClickListener(new SpecArrowClickListener(this,
									position));
				} else {
					// Clearing the listener matters because a recycled row may still hold one from
					// an earlier item.
					holder.specView.setOnClickListener(null);
				}
			} else {
				// Weight without a spec name: when a spec list exists, the text is the weight plus
				// a choose-spec prompt and arrow; otherwise it is the weight alone with no click
				// action.
				holder.specView.setVisibility(View.VISIBLE);
				// 这里是选择规格
				if (null != gift.getSpecificat_list()
						&& gift.getSpecificat_list().size() > 0) {
					holder.specView.setText(merchandise.getWeight()
							+ "\t\t|\t\t选择规格\t");
					Drawable icon = mContext.getResources().getDrawable(
							R.drawable.ic_arrow_down);
					icon.setBounds(0, 0, icon.getMinimumWidth(),
							icon.getMinimumHeight());
					holder.specView.setCompoundDrawables(null, null, icon, null);
					holder.specView
							.setOnClickListener(new SpecSelectClickListener(this,
									position));
				} else { // 这里是无规格的，但是要有重量额斤两显示
					holder.specView.setText(merchandise.getWeight());
					holder.specView.setOnClickListener(null);
				}
			}
		} else {
			// No weight but a spec name: the name is shown with the arrow, and it is clickable
			// only if a spec list exists.
			if (StringHelper.getInstance().isNotEmpty(merchandise.getSpecificate())) {// 这种情况下是以规格名显示
				holder.specView.setText(merchandise.getSpecificate()
						+ "\t");
				holder.specView.setVisibility(View.VISIBLE);

				Drawable icon = mContext.getResources().getDrawable(
						R.drawable.ic_arrow_down);
				icon.setBounds(0, 0, icon.getMinimumWidth(),
						icon.getMinimumHeight());
				holder.specView.setCompoundDrawables(null, null, icon, null);
				if (null != gift.getSpecificat_list()
						&& gift.getSpecificat_list().size() > 0) {
					holder.specView
							.setOnClickListener(new SpecNameClickListener(this,
									position));
				} else {
					holder.specView.setOnClickListener(null);
				}
			} else {
				// Neither weight nor spec name: the choose-spec prompt is shown if there are specs
				// to pick, otherwise the line is hidden entirely.
				if (null != gift.getSpecificat_list()
						&& gift.getSpecificat_list().size() > 0) {
					holder.specView.setVisibility(View.VISIBLE);
					holder.specView.setText("选择规格\t");
					Drawable icon = mContext.getResources().getDrawable(
							R.drawable.ic_arrow_down);
					icon.setBounds(0, 0, icon.getMinimumWidth(),
							icon.getMinimumHeight());
					holder.specView.setCompoundDrawables(null, null, icon, null);
					holder.specView.setOnClickListener(new SpecDefaultClickListener(this,
							position));
				} else {
					holder.specView.setVisibility(View.GONE);
					holder.specView.setOnClickListener(null);
				}
			}
		}

		holder.nameView.setText(merchandise.getSm_name());
		// The quantity is shown as X followed by it_saleqty, so 2 gives "X2".
		holder.quantityView.setText("X" + merchandise.getIt_saleqty());

		String url = merchandise.getSm_pic();
		// The same placeholder is used while loading and after a failure; it is set on every bind
		// because all rows share one BitmapUtils instance.
		bitmapUtils.configDefaultLoadingImage(R.drawable.default_image_small);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_image_small);
		bitmapUtils.display(holder.imageView, ImageUrlResizer.passThrough(url));

		// The tag view is hidden when type_tags is empty and shown otherwise; it is set both ways
		// because rows are recycled.
		if (StringHelper.getInstance().isEmpty(merchandise.getType_tags())) {
			holder.typeTagView.setVisibility(View.GONE);
		} else {
			holder.typeTagView.setVisibility(View.VISIBLE);
			TagSpanHelper.setLeadingTags(mContext, holder.typeTagView,
					merchandise.getType_tags(), "");
		}

		return convertView;
	}

	/**
	 * Any exception from Color.parseColor, such as an unparseable string, is swallowed, and the
	 * background stays as it was.
	 */
	protected void applyBackgroundColor(TextView tagView, String color) {
		try {
			tagView.setBackgroundColor(Color.parseColor(color));
		} catch (Exception ignored) {

		}
	}

	/**
	 * Holds the child views found once for each inflated row; it is stored as that row's tag.
	 */
	private class GiftViewHolder {
		TextView nameView, quantityView, tagView, typeTagView;
		TextView similarButton,specView;
		View divider;
		ImageView imageView;
		CheckBox checkBox;
	}

	/**
	 * Receives the gift for a tap on the similar button or on a clickable specification line.
	 */
	public interface OnGiftClickListener {
		public void onGiftClicked(CampGiftItem gift);
	}

	/**
	 * Package-visible so GiftCheckChangeListener can notify it; it may stay null.
	 */
	OnSelectionChangedListener selectionListener;

	public void setSelectionListener(OnSelectionChangedListener listener) {
		this.selectionListener = listener;
	}

	/**
	 * Called after each checkbox change with the adapter's full list, whose merchandise check
	 * flags already hold the new state.
	 */
	public interface OnSelectionChangedListener {
		public void onSelectionChanged(List<CampGiftItem> gifts);
	}

}

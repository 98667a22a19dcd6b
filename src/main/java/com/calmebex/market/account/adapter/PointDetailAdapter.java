/*
 * Binds a list of PointDetail records to rows of an Android list view. Each new row is inflated
 * once and its child views are cached in a ViewHolder kept as the view's tag, so reused rows skip
 * the lookups. getView fills in the description, the remaining amount, a date range and a gray
 * overlay with a status badge. The type value given to the constructor decides how the status is
 * shown and whether rows take clicks. The adapter keeps the caller's list reference rather than a
 * copy.
 */
package com.calmebex.market.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.wellavia.datamodel.valuebean.bean.PointDetail;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;

public class PointDetailAdapter extends BaseAdapter {

	Context mContext; // 上下文
	ArrayList<PointDetail> list;
	/**
	 * Selects the rendering mode: 1 maps each vcs_status to its own badge image, 2 attaches a
	 * click listener to each row, and any other value only checks for status 2.
	 */
	int type;

	public PointDetailAdapter(Context context, ArrayList<PointDetail> pointDetails, int type) {
		mContext = context;
		this.list = pointDetails;
		this.type = type;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.point_list_item_layout, null);
			holder = new ViewHolder();
			// Fonts are applied only when a row is first inflated; a reused row keeps the fonts it
			// already has.
			FontUtils.applyDefaultFont((ViewGroup) convertView.findViewById(R.id.root), mContext);
			holder.titleText = (TextView) convertView.findViewById(R.id.title);
			holder.availablePointText = (TextView) convertView.findViewById(R.id.available_point);
			holder.dateText = (TextView) convertView.findViewById(R.id.date);
			holder.grayLayout = (LinearLayout) convertView.findViewById(R.id.layout_gray);
			holder.outOfDateImage = (ImageView) convertView.findViewById(R.id.out_of_date_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PointDetail pointDetail = list.get(position);
	
		holder.titleText.setText(pointDetail.getDesc());

		Utils.setPriceTextClearing(holder.availablePointText,pointDetail.getRemain(),0,mContext.getResources().getColor(R.color.color_white));
		
		// With both dates present the text is "effect ~ deadline", each part trimmed, so " A" and
		// "B " give "A ~ B". With only a deadline, the text is the trimmed deadline alone. Without
		// a deadline, the text is cleared so a reused row does not keep an older date.
		if (pointDetail.getDeadline() != null) {

			if (pointDetail.getEffectdt() != null) {
					holder.dateText.setText(String.format("%s ~ %s",pointDetail.getEffectdt().trim(), pointDetail.getDeadline().trim()));
			} else{
				holder.dateText.setText(pointDetail.getDeadline().trim());
			}
		} else {
			holder.dateText.setText("");
		}
		int  vcs_status = pointDetail.getVcs_status();
		// Status 0 hides the overlay and badge, and 1 to 3 show them with a different drawable
		// each. Any other value changes neither view, so they keep whatever state the reused row
		// had.
		if(type==1){
			switch (vcs_status) {
			case 0:
				holder.grayLayout.setVisibility(View.GONE);
				holder.outOfDateImage.setVisibility(View.GONE);
				break;
			case 1: //已使用
				holder.grayLayout.setVisibility(View.VISIBLE);
				holder.outOfDateImage.setVisibility(View.VISIBLE);
				holder.outOfDateImage.setImageResource(R.drawable.coupon_used_icon);
				break;
			case 2: //过期
				holder.grayLayout.setVisibility(View.VISIBLE);
				holder.outOfDateImage.setVisibility(View.VISIBLE);
				holder.outOfDateImage.setImageResource(R.drawable.coupon_out_of_date);
				break;
			case 3: //已失效
				holder.grayLayout.setVisibility(View.VISIBLE);
				holder.outOfDateImage.setVisibility(View.VISIBLE);
				holder.outOfDateImage.setImageResource(R.drawable.coupon_useless_icon);
				break;

			default:
				break;
			}
		}else{
			// For any type other than 1, only status 2 shows the overlay and badge. The badge
			// drawable is not set here, so it shows whatever image the view already holds.
			if(vcs_status==2){
				holder.grayLayout.setVisibility(View.VISIBLE);
				holder.outOfDateImage.setVisibility(View.VISIBLE);
			}else{
				holder.grayLayout.setVisibility(View.GONE);
				holder.outOfDateImage.setVisibility(View.GONE);
			}
		}
		// The listener is reset to null for other types so a reused row does not keep a handler
		// bound to another position. PointHistoryClickListener receives this adapter and the row
		// position.
		if(type==2){
			convertView.setOnClickListener(new PointHistoryClickListener(this,position));
		}else{
			convertView.setOnClickListener(null);
		}
		
		return convertView;
	}

	/**
	 * Caches the row's child views so getView looks each one up only once per inflated row.
	 */
	private class ViewHolder {
		TextView titleText;
		TextView availablePointText;// 剩余积分
		TextView dateText;// 有效期
		LinearLayout grayLayout;
		ImageView outOfDateImage;
	}
}

/*
 * Builds the header row for one package in the order detail: package number, shop name, status and
 * an arrival note, all read from the item's DsList. The shop name gets a right arrow and a
 * StoreLinkClickListener only when the package is not type 1 or 2, is not virtual, and has a store
 * URL. The showDivider flag is fixed per adapter and decides whether the divider shows.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.torsano.lib.core.cache.ResourceUtils;
import com.calmebex.market.R;
import com.calmebex.market.common.bean.newbean.DsList;
import com.calmebex.market.order.adapter.orderdetail.item.PackageHeadItem;
import com.calmebex.market.utils.Utils;
import com.lidroid.xutils.BitmapUtils;

public class PackageHeadAdapter extends OrderDetailBaseAdapter {

    private BitmapUtils bitmapHelper;

    private boolean showDivider = false;

    public PackageHeadAdapter(Context context, BitmapUtils bitmapHelper, PackageHeadItem holder, boolean showDivider) {
        super(context, holder);

        this.bitmapHelper = bitmapHelper;
        this.showDivider = showDivider;
    }

    @Override
    public View createView(View convertView, int position, Context context) {
        PackageHeadViewHolder holder;
        if (convertView == null) {
            holder = new PackageHeadViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_detail_package_head, null);
            holder.divider = convertView.findViewById(R.id.iodph_v_line);
            holder.flagIcon = (ImageView) convertView.findViewById(R.id.iodph_iv_flag);
            holder.pkgNameText = (TextView) convertView.findViewById(R.id.iodph_tv_pkg_name);
            holder.shopName = (TextView) convertView.findViewById(R.id.iodph_tv_shop_name);
            holder.arriveText = (TextView) convertView.findViewById(R.id.arrive_time);
            holder.statusText = (TextView) convertView.findViewById(R.id.package_status);

            convertView.setTag(holder);
        } else {
            holder = (PackageHeadViewHolder) convertView.getTag();
        }

        // The divider is hidden first and shown only when requested, so a reused view never keeps
        // the divider from an earlier row.
        holder.divider.setVisibility(View.GONE);
        if (showDivider) {
            holder.divider.setVisibility(View.VISIBLE);
        }

        PackageHeadItem item = (PackageHeadItem) getHolder();
        // With no item or no DsList, a reused view keeps every text of the previous package; only
        // the divider is updated.
        if (item != null) {
            DsList dsList = item.getDsList();
            if (dsList != null) {
                // The package number fills the pkg_name format string.
                holder.pkgNameText.setText(context.getString(R.string.pkg_name, dsList.getDs_no()));
                // ds_type 为 1 或 2、虚拟订单或没有店铺链接时，店铺名不可点击
                if (dsList.getDs_type() == 1 || dsList.getDs_type() == 2 || item.isVirtual() || Utils.isEmpty(dsList.getStore_url())) {
                    // The drawable and the listener are both cleared rather than left alone,
                    // because a reused view may still carry the arrow and link of a clickable
                    // shop.
                    holder.shopName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    holder.shopName.setOnClickListener(null);
                } else {
                    Drawable drawableRight = ResourceUtils.getInstance().getResources(context).getDrawable(R.drawable.view_order_icon_rightarrow);
                    holder.shopName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
                    // A new listener is made on each bind so it captures this row's DsList; the
                    // URL is checked again when the click happens.
                    holder.shopName.setOnClickListener(new StoreLinkClickListener(this, dsList, context));
                }
                holder.shopName.setText(dsList.getDs_desc());

                // A status of 3 or below, for example 2, uses the primary colour; a status above
                // 3, for example 4, uses light grey. A null or empty name clears the text and
                // leaves the colour as it was.
                String status_name = dsList.getStatus_name();
                if (status_name != null && status_name.length() > 0) {
                    if (dsList.getStatus() <= 3) {
                        holder.statusText.setTextColor(context.getResources().getColor(R.color.app_color_primary));
                    } else {
                        holder.statusText.setTextColor(context.getResources().getColor(R.color.color_light_grey));
                    }
                    holder.statusText.setText(status_name);
                } else {
                    holder.statusText.setText("");
                }

                // The pre-order message takes precedence over the delivery message; with neither,
                // the line is hidden, which also removes a note left on a reused view.
                if (!StringUtils.isEmpty(dsList.getPreord_msg())) {
                    holder.arriveText.setVisibility(View.VISIBLE);
                    holder.arriveText.setText(dsList.getPreord_msg());
                } else if (!StringUtils.isEmpty(dsList.getDeliver_msg())) {
                    holder.arriveText.setVisibility(View.VISIBLE);
                    holder.arriveText.setText(dsList.getDeliver_msg());
                } else {
                    holder.arriveText.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

    protected class PackageHeadViewHolder {
        TextView shopName;
        View divider;
        ImageView flagIcon;
        TextView statusText;
        TextView arriveText;
        TextView pkgNameText;
    }
}

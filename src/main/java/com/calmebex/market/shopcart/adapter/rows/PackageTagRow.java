/*
 * Cart list row that renders a PackageInfoPre's delivery tags as inflated lines inside one
 * LinearLayout. getView reuses the convertView's PackageViewHolder and rebuilds the container on
 * every call. It reads editMode from ShopCartBaseRow to decide whether the "more" links are shown
 * and clickable.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.shopcart.bean.InfoPre;
import com.calmebex.market.shopcart.bean.PackageInfoPre;
import com.calmebex.market.shopcart.bean.PackageInfoTag;

import java.util.List;

/**
 * List row that shows a package's delivery tags.
 */
public class PackageTagRow extends ShopCartBaseRow {
    /**
     * May be null; getView then empties and hides the tag container instead of building tags.
     */
    private PackageInfoPre packageInfo;
    /**
     * Package-private and not read by getView.
     */
    InfoPre info;

    public PackageTagRow(Context context, PackageInfoPre packageInfo, InfoPre info) {
        super(context);
        this.packageInfo = packageInfo;
        this.info = info;
    }

    @Override
    public int getItemViewType() {
        // Adapters reuse a convertView only for rows that report the same view type, which is what
        // makes the holder cast below valid.
        return ShopCartBaseRow.Type.PACKAGE.getValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PackageViewHolder packageViewHolder;
        if (convertView == null) {
            // Inflated against parent without attaching, so the list's layout params apply while
            // the adapter view adds the row itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.cart_package, parent, false);
            packageViewHolder = new PackageViewHolder(convertView);
            convertView.setTag(packageViewHolder);
        } else {
            packageViewHolder = (PackageViewHolder) convertView.getTag();
        }

        // When packageInfo is null, the tag container is cleared and hidden.
        if (packageInfo != null) {
            packageViewHolder.tagContainer.setVisibility(View.VISIBLE);
            List<PackageInfoTag> tag_list = packageInfo.getTag_list();
            // Cleared before the loop, so a recycled row starts empty and drops any click listener
            // left from its previous package.
            packageViewHolder.tagContainer.removeAllViews();
            packageViewHolder.tagContainer.setOnClickListener(null);
            if (tag_list != null && tag_list.size() > 0) {
                // For example, three tags with the middle one hidden give two lines: index 0 with
                // its icon, and index 2 with the icon kept invisible, so it still takes up space.
                for (int i = 0; i < tag_list.size(); i++) {
                    // Tags with delivery_name_show of 0 are skipped entirely.
                    if(tag_list.get(i).getDelivery_name_show() != 0){
                        // Inflated with a null parent, so the root attributes of the tag layout
                        // that need a parent are dropped when the line is added.
                        RelativeLayout tagInfo = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.cart_list_item_tag, null);
                        ImageView imageView = (ImageView) tagInfo.findViewById(R.id.cart_list_icon);
                        TextView descView = (TextView) tagInfo.findViewById(R.id.cart_list_desc);
                        TextView getMoreView = (TextView) tagInfo.findViewById(R.id.cart_list_more);

                        // The icon follows the list index, not the number of tags shown. If tag 0
                        // is skipped, no shown tag gets an icon.
                        if (i == 0) {
                            imageView.setVisibility(View.VISIBLE);
                        } else {
                            imageView.setVisibility(View.INVISIBLE);
                        }

                        descView.setText(tag_list.get(i).getDesc());
                        // Color.parseColor throws IllegalArgumentException on an unparsable color
                        // string.
                        descView.setTextColor(Color.parseColor(tag_list.get(i).getColor()));

                        // Any shown tag that offers more sets the container's click listener, so
                        // the container opens the product list if at least one such tag is shown.
                        if (tag_list.get(i).getGetMore_show() == 1 && !editMode) {
                            getMoreView.setVisibility(View.VISIBLE);
                            getMoreView.setText(tag_list.get(i).getGetMore());
                            getMoreView.setTextColor(Color.parseColor(tag_list.get(i).getColor()));
                            // Every qualifying tag installs a new PackageClickListener on the same
                            // container; the last one set stays, and each one holds this row.
                            packageViewHolder.tagContainer.setOnClickListener(new PackageClickListener(this));
                        } else {
                            getMoreView.setVisibility(View.GONE);
                        }
                        packageViewHolder.tagContainer.addView(tagInfo);
                    }
                }
            } else {
                // A non-empty list whose tags are all hidden leaves the container visible but
                // empty.
                packageViewHolder.tagContainer.setVisibility(View.GONE);
            }

        } else {
            packageViewHolder.tagContainer.removeAllViews();
            packageViewHolder.tagContainer.setOnClickListener(null);
            packageViewHolder.tagContainer.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Caches the container lookup so that a recycled row skips findViewById.
     */
    class PackageViewHolder {
        LinearLayout tagContainer;

        public PackageViewHolder(View view) {
            tagContainer = (LinearLayout) view.findViewById(R.id.layout_packageInfo);
        }
    }
}

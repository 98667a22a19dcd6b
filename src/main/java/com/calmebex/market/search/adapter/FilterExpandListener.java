/*
 * Switches a filter row between expanded and collapsed when its header is clicked, flipping the
 * arrow icon and the filter's open flag. For rows after position 1 it also shows or hides the
 * extra children. The clicked view's tag must be a CommonViewHolder.
 */
package com.calmebex.market.search.adapter;

import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.utils.Utils;

/**
 * 展开/合并的监听函数
 */
 class FilterExpandListener implements View.OnClickListener {
    final int position;
    final PropFilterAdapter adapter;

    FilterExpandListener(PropFilterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PropFilterAdapter.CommonViewHolder holder = (PropFilterAdapter.CommonViewHolder) v.getTag();

        //点击展开后, 更改为收起
        holder.iconView.setImageResource(holder.filter.isItemOpen() ?
                R.drawable.search_list_all_angle_down_black : R.drawable.search_list_all_angle_up_black);
        // The icon above is chosen from the open state before this flip, so a row that was open
        // gets the down arrow as it closes.
        holder.filter.setItemOpen(!holder.filter.isItemOpen());

        //position大于1时切换更多子项的显示
        if (position > 1) {
            if (holder.moreLayout.getVisibility() == View.GONE) {
                holder.moreLayout.setVisibility(View.VISIBLE);
            } else {
                holder.moreLayout.setVisibility(View.GONE);
            }
        }
        Utils.hideKeyboardForView(v);
    }
}

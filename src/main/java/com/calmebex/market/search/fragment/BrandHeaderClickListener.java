/*
 * Toggles the brand list header between a highlighted state, with the total text in the primary
 * colour and the icon shown, and a plain state with black text and no icon.
 */
package com.calmebex.market.search.fragment;

import android.view.View;

import com.calmebex.market.R;

class BrandHeaderClickListener implements View.OnClickListener {


    final BrandFilterFragment fragment;

    BrandHeaderClickListener(BrandFilterFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // The icon's visibility is the only toggle state. BrandItemClickListener sets it back to
        // GONE, so picking a brand also clears the header highlight.
        if (fragment.iconView.getVisibility() == View.GONE) {
            fragment.totalView.setTextColor(fragment.mContext.getResources().getColor(R.color.app_color_primary));
            fragment.iconView.setVisibility(View.VISIBLE);
        } else {
            fragment.totalView.setTextColor(fragment.mContext.getResources().getColor(R.color.color_black));
            fragment.iconView.setVisibility(View.GONE);
        }

    }
}

/*
 * Places the campaign title's arrow once the title has been laid out and its line count is known.
 * It is registered on the title's view tree observer and removes itself at the first pre-draw. It
 * then picks one of three looks from the line count and the jump flag in the row's camp_info: an
 * arrow drawn inline after a one-line title, the separate arrowImage beside a longer title, or no
 * arrow at all when the flag is 2.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;

import com.calmebex.market.R;
import com.calmebex.market.utils.Utils;

class CampArrowPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final CampRow row;

    final CampRow.CampViewHolder holder;

    CampArrowPreDrawListener(CampRow row, CampRow.CampViewHolder holder) {
        this.row = row;
        this.holder = holder;
    }

    @Override
    public boolean onPreDraw() {
        // Once per binding: the compound drawable set below asks for a new layout and pass.
        holder.titleText.getViewTreeObserver().removeOnPreDrawListener(this);

        // getLineCount is only meaningful after layout, which is why this choice is made in a
        // pre-draw pass and not at bind time.
        if (holder.titleText.getLineCount() < 2) {
            if (row.camp_info.getJump_camp_native() != 2/*2代表不可跳转*/) {
                holder.arrowImage.setVisibility(View.GONE);
                holder.titleText.setCompoundDrawablePadding(Utils.dip2px(row.mContext, 5));
                // The bounds must be set by hand because setCompoundDrawables, unlike its
                // WithIntrinsicBounds variant, draws with the drawable's current bounds.
                Drawable drawable = row.mContext.getResources().getDrawable(R.drawable.cart_arrow);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.titleText.setCompoundDrawables(null, null, drawable, null);
            } else {
                holder.titleText.setCompoundDrawablePadding(0);
                holder.titleText.setCompoundDrawables(null, null, null, null);
                holder.arrowImage.setVisibility(View.GONE);

            }
        } else {
            if (row.camp_info.getJump_camp_native() != 2) {
                // Every branch clears the compound drawable and padding, so a recycled holder
                // never keeps the inline arrow from an earlier binding.
                holder.titleText.setCompoundDrawablePadding(0);
                holder.titleText.setCompoundDrawables(null, null, null, null);
                holder.arrowImage.setVisibility(View.VISIBLE);
            } else {
                holder.titleText.setCompoundDrawablePadding(0);
                holder.titleText.setCompoundDrawables(null, null, null, null);
                holder.arrowImage.setVisibility(View.GONE);
            }
        }

        // Returning true lets the current draw go ahead.
        return true;
    }
}

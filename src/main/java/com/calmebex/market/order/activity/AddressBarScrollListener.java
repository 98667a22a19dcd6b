/*
 * Shows or hides the floating address bar as the list scrolls. Once the first row has scrolled
 * off, the bar and a spacer in the footer are made visible and play the in animation. Back at the
 * top, the bar plays its out animation.
 */
package com.calmebex.market.order.activity;

import android.view.View;
import android.widget.AbsListView;

import com.calmebex.market.R;

class AddressBarScrollListener implements AbsListView.OnScrollListener {
    final SubmitOrderActivity activity;

    AddressBarScrollListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Do nothing
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The bar is wanted only when the first visible row is not row 0 and the list has items,
        // so an empty list always takes the hide branch.
        if (firstVisibleItem > 0 && totalItemCount > 0) {
            if (activity.floodAddressLayout.getVisibility() == View.INVISIBLE) {
                activity.floodAddressLayout.setVisibility(View.VISIBLE);
                activity.footerView.findViewById(R.id.space_for_address_bar).setVisibility(View.VISIBLE);
                activity.floodAddressLayout.clearAnimation();
                activity.floodAddressLayout.startAnimation(activity.floodAddressInAnim);
            }
        } else {
            // The flag is set before the out animation starts, so later scroll callbacks do not
            // restart the animation while the flag stays set.
            if (activity.floodAddressLayout.getVisibility() == View.VISIBLE && !activity.isSubmitPending) {
                activity.isSubmitPending = true;
                activity.floodAddressLayout.clearAnimation();
                activity.floodAddressLayout.startAnimation(activity.floodAddressOutAnim);
            }
        }
    }
}

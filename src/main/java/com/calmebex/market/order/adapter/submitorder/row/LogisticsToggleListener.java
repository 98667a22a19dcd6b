/*
 * Opens or closes the delivery-time panel when its header is tapped, and saves the panel state
 * afterwards.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.order.bean.PackageWithTimeInfo;

class LogisticsToggleListener implements View.OnClickListener {

    final SubmitOrderPackageRow owner;

    LogisticsToggleListener(SubmitOrderPackageRow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.holder5.selectLogistics.getVisibility() == View.VISIBLE) {
            owner.holder5.selectLogistics.setVisibility(View.GONE);
            owner.holder5.arrowLogistics.setImageResource(R.drawable.ic_arrow_down);
        } else {
            // Before the panel opens, the stored displayed indexes are overwritten with the
            // confirmed ones and the row is rebound. This moves the wheels back to the last
            // confirmed choice, dropping positions that were scrolled to but never confirmed.
            PackageWithTimeInfo info = owner.getSelectedInfo();
            if (info != null) {
                info.setDisplayedDateIndex(info.getSelectedDateIndex());
                info.setDisplayedTimeIndex(info.getSelectedTimeIndex());
                owner.savePackageInfo(info);
                owner.bindLogistics(owner.packageIndex);
            }
            owner.holder5.selectLogistics.setVisibility(View.VISIBLE);
            owner.holder5.arrowLogistics.setImageResource(R.drawable.ic_arrow_up);
        }
        // This runs after the visibility change, so saveSelection records the new open state. Its
        // -1 indexes keep the confirmed choice unchanged.
        owner.commitSelection();
    }
}

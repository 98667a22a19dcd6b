/*
 * On every change of the time wheel, records the wheel positions and panel state through
 * commitSelection and leaves the confirmed delivery choice as stored.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import com.wheelview.OnWheelChangedListener;
import com.wheelview.WheelView;

class TimeChangeListener implements OnWheelChangedListener {
    final SubmitOrderPackageRow owner;

    TimeChangeListener(SubmitOrderPackageRow owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        owner.commitSelection();
    }
}

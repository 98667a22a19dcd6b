/*
 * Reacts to the date wheel turning. It points the owning row's time list and pay-deadline map at
 * the newly shown date, rebuilds the time wheel around them and records the displayed position.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.graphics.Color;

import com.wheelview.OnWheelChangedListener;
import com.wheelview.WheelView;

class DateChangeListener implements OnWheelChangedListener {

    final SubmitOrderPackageRow owner;

    DateChangeListener(SubmitOrderPackageRow owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        owner.times = owner.deliveryDateTimes.get(newValue).getTimes();
        owner.payDeadlineMap = owner.deliveryDateTimes.get(newValue).getPay_time_deadline_map();
        // A new adapter is built because TimeWheelAdapter reads the row's times field, which now
        // holds the new date's slots. The time wheel goes back to slot 0, so its index stays
        // inside the new list.
        owner.timeAdapter = owner.new TimeWheelAdapter(owner.getContext());
        owner.timeAdapter.setTextColor(Color.parseColor("#696969"));
        owner.timeAdapter.setTextSize(14);
        owner.holder5.timeWheel.setViewAdapter(owner.timeAdapter);
        owner.holder5.timeWheel.setVisibleItems(owner.getVisibleItemCount());
        owner.holder5.timeWheel.setCurrentItem(0);
        owner.commitSelection();
    }
}

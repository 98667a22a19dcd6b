/*
 * Forwards a checkbox's checked-state change to the owning PropFilterAdapter's filterListener,
 * along with the group position, child position and value captured when this listener was built.
 */
package com.calmebex.market.search.adapter;

import android.widget.CompoundButton;

/**
 * checkbox选中状态的监听器
 */
class FilterCheckListener implements CompoundButton.OnCheckedChangeListener {
    final int groupPosition;
    final int childPosition;
    final String value;
    final PropFilterAdapter adapter;

    FilterCheckListener(PropFilterAdapter adapter, int groupPosition, int childPosition,String value) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.value = value;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The callback is optional: when filterListener is null, the change is dropped without
        // effect.
        if (adapter.filterListener != null) {
            adapter.filterListener.onCheckChanged(groupPosition, childPosition, isChecked, value);
        }
    }
}

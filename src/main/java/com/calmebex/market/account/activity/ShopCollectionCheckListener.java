package com.calmebex.market.account.activity;

import android.widget.CompoundButton;

/** The select-all box: a tap by the user selects or clears every shop. */
class ShopCollectionCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ShopCollectionActivity activity;

    ShopCollectionCheckListener(ShopCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) return;
        activity.adapter.selectAll(isChecked);
        activity.deleteButton.setEnabled(activity.adapter.isAnyChecked());
    }
}

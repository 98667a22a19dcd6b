/*
 * Relays a switch toggle to the SettingAdapter's listener, pairing the new checked state with the
 * setting taken from the SettingViewHolder stored as the switch's tag.
 */
package com.calmebex.market.account.message.adapter;

import android.widget.CompoundButton;

class SettingCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final SettingAdapter adapter;

    SettingCheckedChangeListener(SettingAdapter settingAdapter) {
        this.adapter = settingAdapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Toggles are not reported while no listener is set.
        if (this.adapter.listener != null) {
            SettingAdapter.SettingViewHolder settingViewHolder = (SettingAdapter.SettingViewHolder) compoundButton.getTag();
            this.adapter.listener.onSettingChanged(settingViewHolder.getSetting(), isChecked);
        }
    }
}

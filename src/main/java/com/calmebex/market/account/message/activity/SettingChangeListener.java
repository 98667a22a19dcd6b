/*
 * Forwards a settings-row toggle from SettingAdapter to MessageSettingActivity.updateSubscribe,
 * passing the row's type string and the new subscription state.
 */
package com.calmebex.market.account.message.activity;

import com.calmebex.market.account.message.adapter.SettingAdapter;
import com.calmebex.market.account.message.bean.NetMessageSetting;

class SettingChangeListener implements SettingAdapter.OnSettingChangeListener {
    final MessageSettingLoadCallback loadCallback;

    SettingChangeListener(MessageSettingLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onSettingChanged(NetMessageSetting.MsgSetting setting, boolean isSubscribe) {
        // The activity is reached through the load callback that created this listener rather than
        // held directly.
        loadCallback.activity.updateSubscribe(setting.type, isSubscribe);
    }
}

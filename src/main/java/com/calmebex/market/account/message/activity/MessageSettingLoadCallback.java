/*
 * Handles the response that loads message settings for MessageSettingActivity. On success with a
 * NetMessageSetting whose data list is non-null, it fills the activity's settingAdapter and then
 * attaches a SettingChangeListener built around this callback, so later toggles reach the activity
 * through it. Errors dismiss the loading dialog, are logged, and show a toast only for code -2.
 */
package com.calmebex.market.account.message.activity;

import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.ToastManager;
import com.calmebex.market.R;
import com.calmebex.market.account.message.bean.NetMessageSetting;
import com.calmebex.market.common.net.BaseNetIble;
import com.calmebex.market.utils.progress.LoadingDialog;

class MessageSettingLoadCallback extends BaseNetIble {
    final MessageSettingActivity activity;

    MessageSettingLoadCallback(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestId, Object body, boolean isParsedJson, String recvTime) {
        LoadingDialog.dismiss();
        Logger.getInstance().e("Exception " + MessageSettingActivity.TAG + "--onSuccess--" + body);
        if (body != null && body instanceof NetMessageSetting) {
            NetMessageSetting setting = (NetMessageSetting) body;
            // getData returns null when the response's nested body is null. In that case, or with
            // a null list, setData is not called, so the adapter keeps its previous rows and gets
            // no new listener.
            if (setting.getData() != null) {
                activity.settingAdapter.setData(setting.getData());
                // A new listener is set on every successful load, after setData. It reaches the
                // activity through this callback's activity field.
                activity.settingAdapter.setOnSettingChangeListener(new SettingChangeListener(this));
            }
        }
    }

    @Override
    public void onError(int requestId, int errorCode, String msg, String recvTime) {
        LoadingDialog.dismiss();
        Logger.getInstance().e("Exception " + MessageSettingActivity.TAG + "--onError--");
        if (errorCode == -2) {
            ToastManager.getInstance().show(activity, R.string.net_error);
        }
        Logger.getInstance().e("Exception " + MessageSettingActivity.TAG + "=e{" + errorCode + "}/message{" + msg + "}/what{" + requestId + "}");
    }
}

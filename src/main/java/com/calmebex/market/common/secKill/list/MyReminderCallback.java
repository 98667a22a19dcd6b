/*
 * Handles the reply to MyReminderFragment's requestMyReminder and stores the user's reminder
 * summary on the fragment. When the body is null or has no reminder groups, it falls back to the
 * fragment's paged reminder list through loadReminderList. Otherwise it passes the reminder and
 * the current items to the adapter. Cached replies are skipped, so only the network reply
 * dismisses the dialog.
 */
package com.calmebex.market.common.secKill.list;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.secKill.bean.SeckillMyReminder;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

class MyReminderCallback implements ApiCallback {
    final MyReminderFragment fragment;

    MyReminderCallback(MyReminderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int requestCode, ApiResponse resp, boolean cacheData, String cookieValue) {

        if (cacheData) {
            return;
        }
        LoadingDialog.dismiss();
        if (resp != null && resp.errorCode == 0) {
            fragment.myReminder = (SeckillMyReminder) resp.getBody();
            if (fragment.myReminder == null) {
                // loadReminderList shows its own loading dialog, so a dialog is visible again
                // while the list page loads.
                fragment.loadReminderList();
                return;
            }
            if (StringHelper.getInstance().isEmpty(fragment.myReminder.getReminderGroups())) {
                fragment.loadReminderList();
                return;
            }
            // fragment.items is set only by ReminderListCallback, so it may still be null on this
            // path.
            fragment.adapter.updateReminder(fragment.myReminder, fragment.items);
            fragment.adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showShortToast("数据加载失败，请稍后重试");
        }
    }

    @Override
    public void onError(int requestCode, int errorCode, String message, String target) {
        LoadingDialog.dismiss();
        ToastUtils.showShortToast(message);
    }
}

/*
 * Applies the reply to adding or cancelling a seckill reminder from MyReminderFragment. On success
 * it updates that row's button in the fragment's adapter and adds or removes the local reminder
 * through ReminderHelper.
 */
package com.calmebex.market.common.secKill.list;

import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.secKill.bean.SeckillMerchandise;
import com.calmebex.market.common.secKill.bean.SeckillReminder;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.common.secKill.reminder.ReminderHelper;

class MyReminderToggleCallback implements ApiCallback {
    final MyReminderFragment fragment;
    /**
     * 1 means the request added a reminder; any other value is handled as a cancel.
     */
    final int buttonMode;
    final SeckillMerchandise merchandise;
    final int position;

    MyReminderToggleCallback(MyReminderFragment fragment, int buttonMode, SeckillMerchandise merchandise, int position) {
        this.fragment = fragment;
        this.buttonMode = buttonMode;
        this.merchandise = merchandise;
        this.position = position;
    }

    @Override
    public void onSuccess(int requestCode, ApiResponse apiResponse, boolean isCache, String userData) {
        // Cached replies are dropped entirely, without even dismissing the loading dialog, so only
        // the live reply changes the button and the local reminder.
        if (!isCache) {
            LoadingDialog.dismiss();
            if (apiResponse != null && apiResponse.errorCode == 0) {
                SeckillReminder reminder = (SeckillReminder) apiResponse.getBody();
                // A reply with errorCode 0 can still be refused: any success value other than 1
                // only shows the server message and changes nothing.
                if (1 != reminder.getSuccess()) {
                    ToastUtils.showShortToast(reminder.getMessage());
                } else {
                    if (buttonMode == 1) {
                        fragment.adapter.updateButtonState(merchandise.getSm_seq(), 3, reminder.getReturnButtonName(), position);
                        ReminderHelper.addReminder(merchandise, reminder.getLeftTime());
                    } else {
                        fragment.adapter.updateButtonState(merchandise.getSm_seq(), 2, reminder.getReturnButtonName(), position);
                        ReminderHelper.removeReminder(merchandise.getSm_seq());
                    }
                }
            } else {
                ToastUtils.showShortToast("请求失败，请稍后重试");
            }
        }
    }

    @Override
    public void onError(int requestCode, int errorCode, String errorText, String userData) {
        LoadingDialog.dismiss();
        ToastUtils.showShortToast(errorText);
    }
}

/*
 * Handles the reply to a set-reminder or cancel-reminder request from the brand screen. It keeps
 * the operation, merchandise and row position captured when the request was made. On success it
 * flips that row's button and applies the same change to the local reminder store through
 * ReminderHelper.
 */
package com.calmebex.market.common.secKill.activity;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.secKill.bean.SeckillMerchandise;
import com.calmebex.market.common.secKill.bean.SeckillReminder;
import com.calmebex.market.common.secKill.reminder.ReminderHelper;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

class SeckillReminderCallback implements ApiCallback {
    final SeckillBrandActivity brandActivity;
    final int operation;
    final SeckillMerchandise merchandise;
    final int position;

    SeckillReminderCallback(SeckillBrandActivity brandActivity, int operation, SeckillMerchandise merchandise, int position) {
        this.brandActivity = brandActivity;
        this.operation = operation;
        this.merchandise = merchandise;
        this.position = position;
    }

    @Override
    public void onSuccess(int taskKey, ApiResponse response, boolean networkError, String errorMessage) {
        // Only the non-network-error path is handled here, and the loading dialog is dismissed
        // inside it.
        if (!networkError) {
            LoadingDialog.dismiss();
            if (response != null && response.errorCode == 0) {
                SeckillReminder reminder = (SeckillReminder) response.getBody();
                // A response with errorCode 0 can still be a refusal: unless success equals 1, the
                // server's message is shown and neither the row nor the store changes.
                if (1 != reminder.getSuccess()) {
                    ToastUtils.showShortToast(reminder.getMessage());
                } else {
                    // Operation 1 set a reminder, so the row's button becomes type 3 and the
                    // reminder is stored with the reply's left time. Operation 2 turns the button
                    // back to type 2 and removes the stored reminder. This mirrors
                    // onMerchandiseButtonClick, where type 2 sends operation 1 and type 3 sends
                    // operation 2.
                    if (operation == 1) {
                        brandActivity.adapter.updateButtonState(merchandise.getSm_seq(), 3, reminder.getReturnButtonName(), position);
                        ReminderHelper.addReminder(merchandise, reminder.getLeftTime());
                    } else {
                        brandActivity.adapter.updateButtonState(merchandise.getSm_seq(), 2, reminder.getReturnButtonName(), position);
                        ReminderHelper.removeReminder(merchandise.getSm_seq());
                    }
                }
            } else {
                ToastUtils.showShortToast("请求失败，请稍后重试");
            }
        }
    }

    @Override
    public void onError(int taskKey, int errorCode, String errorMessage, String extraInfo) {
        // A failed request dismisses the dialog and shows the error message it was given.
        LoadingDialog.dismiss();
        ToastUtils.showShortToast(errorMessage);
    }
}

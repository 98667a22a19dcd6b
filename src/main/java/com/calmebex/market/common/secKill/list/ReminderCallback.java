/*
 * Applies the result of a set or cancel reminder request from SeckillListFragment.submitReminder
 * to one list row and to ReminderHelper. It keeps the requested button type, the merchandise and
 * the adapter position, so the reply updates exactly that row. Cached replies return without
 * effect.
 */
package com.calmebex.market.common.secKill.list;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.secKill.bean.SeckillMerchandise;
import com.calmebex.market.common.secKill.bean.SeckillReminder;
import com.calmebex.market.common.secKill.reminder.ReminderHelper;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

class ReminderCallback implements ApiCallback {
    final SeckillListFragment fragment;
    final int buttonType;
    final SeckillMerchandise merchandise;
    final int position;

    ReminderCallback(SeckillListFragment fragment, int buttonType, SeckillMerchandise merchandise, int position) {
        this.fragment = fragment;
        this.buttonType = buttonType;
        this.merchandise = merchandise;
        this.position = position;
    }

    @Override
    public void onSuccess(int requestCode, ApiResponse resp, boolean cacheData, String cookieValue) {
        if (cacheData) {
            return;
        }
        LoadingDialog.dismiss();
        if (resp != null && resp.errorCode == 0) {
            SeckillReminder reminder = (SeckillReminder) resp.getBody();
            // A reply with errorCode 0 can still carry a refusal. Any success value other than 1
            // shows the server's message and leaves the row unchanged.
            if (1 != reminder.getSuccess()) {
                ToastUtils.showShortToast(reminder.getMessage());
            } else {
                // Setting (1) moves the button to state 3 and registers a local reminder with the
                // returned left time. Any other type moves it back to state 2 and removes the
                // local reminder by sm_seq. The new button label comes from the reply.
                if (buttonType == 1) {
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

    @Override
    public void onError(int requestCode, int errorCode, String message, String target) {
        LoadingDialog.dismiss();
        ToastUtils.showShortToast(message);
    }
}

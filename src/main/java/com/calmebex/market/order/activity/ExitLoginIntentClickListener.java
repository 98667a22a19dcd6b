/*
 * Confirm-dialog callback that first calls exitWithLogin(true) on the password settings activity.
 * It then asks CardFlagFactory for a coupon intent built from the two stored ids and starts that
 * intent when one is returned.
 */
package com.calmebex.market.order.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.calmebex.market.common.CardFlagFactory;
import com.calmebex.market.view.ConfirmDialog;

class ExitLoginIntentClickListener implements ConfirmDialog.ConfirmDialogCallback {
    final PwdSettingActivity activity;
    final int firstId;
    final int secondId;

    ExitLoginIntentClickListener(PwdSettingActivity activity, int firstId, int secondId) {
        this.activity = activity;
        this.firstId = firstId;
        this.secondId = secondId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.exitWithLogin(true);
        CardFlagFactory.getInstance();
        Intent intent = CardFlagFactory.createCouponIntent(this.activity, this.firstId, this.secondId);
        // A null intent means there is no follow-up screen, so only the exit runs.
        if (intent != null) {
            this.activity.startActivity(intent);
        }
    }
}

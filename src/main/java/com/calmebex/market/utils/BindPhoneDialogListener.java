/*
 * Handles the positive button of the bind-phone dialog by starting BindPhoneActivity with
 * typePhoneBind set to 0. The stored context launches the activity, so it must be able to start
 * activities.
 */
package com.calmebex.market.utils;

import android.content.Context;
import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.common.activity.BindPhoneActivity;

final class BindPhoneDialogListener extends MaterialDialog.ButtonCallback {

    final Context context;

    BindPhoneDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public void onPositive(MaterialDialog materialDialog) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("typePhoneBind", 0);
        context.startActivity(intent);
    }
}

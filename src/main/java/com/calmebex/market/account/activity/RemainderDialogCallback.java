package com.calmebex.market.account.activity;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.common.activity.BindPhoneNewActivity;

/**
 * The activation question before a withdrawal. Code 1 asks for a bound phone (result 1 comes back
 * to RemainderActivity), code 2 for a pay password (result 2).
 */
class RemainderDialogCallback extends MaterialDialog.ButtonCallback {
    final RemainderActivity activity;
    final int code;

    RemainderDialogCallback(RemainderActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        if (code == 1) {
            BindPhoneNewActivity.startForResult(activity, 1, "", "", 0);
        } else {
            activity.startActivityForResult(new Intent(activity, ChangePayWordActivity.class), 2);
        }
    }
}

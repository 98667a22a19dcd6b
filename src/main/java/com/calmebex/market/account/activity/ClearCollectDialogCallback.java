/*
 * Confirm button of the clear-favorites dialog on MyCollectActivity. It marks removeFavorite for
 * clear-all and then starts its asynchronous clear; the negative button does nothing.
 */
package com.calmebex.market.account.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class ClearCollectDialogCallback extends MaterialDialog.ButtonCallback {
    final MyCollectActivity myCollectActivity;

    ClearCollectDialogCallback(MyCollectActivity activity) {
        myCollectActivity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        myCollectActivity.removeFavorite.setClearAll(true);
        myCollectActivity.removeFavorite.asyncClearAll();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
    }
}

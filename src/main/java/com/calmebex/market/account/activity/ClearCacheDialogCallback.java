/*
 * Confirm button of the clear-cache dialog. It shows the loading dialog and runs MoreActivity's
 * ClearCacheTask on the shared TaskExecutor, passing the activity's handler to that task.
 */
package com.calmebex.market.account.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.utils.TaskExecutor;

class ClearCacheDialogCallback extends MaterialDialog.ButtonCallback {
    final MoreActivity moreActivity;

    ClearCacheDialogCallback(MoreActivity activity) {
        moreActivity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        LoadingDialog.show(moreActivity);
        TaskExecutor.getInstance().execute(moreActivity.new ClearCacheTask(moreActivity.handler));
    }
}

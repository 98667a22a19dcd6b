/*
 * Handles a password-reset response after dismissing the loading dialog. A successful operation
 * shows a success toast, logs the user out, opens the home screen and finishes this activity.
 * Failures show the reset-failed toast and clear the password field.
 */
package com.calmebex.market.order.activity;

import android.widget.Toast;

import com.calmebex.market.R;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.utils.progress.LoadingDialog;

class ResetPwdRequestCallback implements ApiCallback {
    final PwdSettingActivity activity;

    ResetPwdRequestCallback(PwdSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int requestId, int errorCode, String message, String userData) {
        LoadingDialog.dismiss();
        Toast.makeText(this.activity, R.string.resetpwd_fail_toast, Toast.LENGTH_SHORT).show();
        this.activity.passwordInput.setText("");
    }

    @Override
    public void onSuccess(int what, ApiResponse response, boolean fromCache, String userData) {
        LoadingDialog.dismiss();
        if (response.isOperationSuccessful()) {
            Toast.makeText(this.activity, R.string.resetpwd_success_toast, Toast.LENGTH_SHORT).show();
            // logout runs before launchHome, so the home screen starts with the account already
            // logged out.
            this.activity.logout();
            MainActivity.launchHome(this.activity);
            this.activity.finish();
            return;
        }
        // Only error code 1000 gets the toast and the cleared field here; any other failed code
        // leaves the screen unchanged apart from the dismissed dialog.
        if (response.errorCode == 1000) {
            Toast.makeText(this.activity, R.string.resetpwd_fail_toast, Toast.LENGTH_SHORT).show();
            this.activity.passwordInput.setText("");
        }
    }
}

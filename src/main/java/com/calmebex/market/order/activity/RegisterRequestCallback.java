/*
 * Handles the registration response for PwdSettingActivity, and both paths dismiss the loading
 * dialog first. On success it saves the user name, logs the account in with the stored password
 * and the returned token, and sends a tracking event. It then either shows an error dialog or
 * exits with login. On failure it clears the password field, and an invalid-token code also starts
 * an account request whose result is only logged.
 */
package com.calmebex.market.order.activity;

import android.widget.Toast;

import com.torsano.lib.core.cache.ToastManager;
import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.bean.NetUserInfo;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;

class RegisterRequestCallback implements ApiCallback {
    final PwdSettingActivity activity;
    final String password;

    RegisterRequestCallback(PwdSettingActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onError(int requestId, int errorCode, String message, String userData) {
        LoadingDialog.dismiss();
        ToastManager.getInstance().show(this.activity, R.string.register_fail_toast);
        this.activity.passwordInput.setText("");
    }

    @Override
    public void onSuccess(int what, ApiResponse response, boolean fromCache, String userData) {
        LoadingDialog.dismiss();
        if (response.isOperationSuccessful() && response.getBody() != null) {
            Toast.makeText(this.activity, R.string.register_success_toast, Toast.LENGTH_SHORT).show();
            NetUserInfo userInfo = (NetUserInfo) response.getBody();
            Utils.saveLastUserName(this.activity, this.activity.userName);
            FNApplication.getInstance().getAccount().loginWithCredentials(this.activity.userName, this.password, userInfo.token, userInfo.mem_guid, true);
            Track track = new Track(2);
            track.setEventID("10");
            TrackUtils.onTrack(track);
            // msgID arrives as text and is parsed here; for example, "3" gives 3, and because 3 >
            // 0 the dialog opens even when isMultiple is 0.
            int msgId = Integer.parseInt(userInfo.msgID);
            if ((userInfo.isMultiple == 1) || (msgId > 0)) {
                this.activity.showErrorDialog(userInfo.isMultiple, msgId, userInfo.msgText);
                return;
            }
            // exitWithLogin(true) is reached only when isMultiple is not 1 and msgId is zero or
            // below.
            this.activity.exitWithLogin(true);
            return;
        }
        // Code 2001 starts a new account request, with TokenRequestLogCallback as its callback,
        // before the invalid-token toast. Code 1000 shows the server description, and other codes
        // show no toast; in every case the password field is cleared afterwards.
        if (response.errorCode == 2001) {
            MiscRequestManager.getInstance().getAccountRequest(new TokenRequestLogCallback(this));
            Toast.makeText(this.activity, R.string.invalid_token_toast, Toast.LENGTH_SHORT).show();
        } else if (response.errorCode == 1000) {
            Toast.makeText(this.activity, response.errorDesc, Toast.LENGTH_SHORT).show();
        }
        this.activity.passwordInput.setText("");
    }
}

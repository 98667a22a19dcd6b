/*
 * Lets the user confirm or cancel a QR-code login. The scanned code and the page type come from
 * intent extras, and exInitView shows either the login and cancel buttons or the expired notice
 * with a rescan button. Login sends operationType "1" and waits for LoginResultCallback. Cancel
 * sends "2" without a callback and closes at once. A confirmed login shows a toast, closes this
 * page and opens MainActivity; error 4002 switches the page to the expired layout in place.
 */
package com.calmebex.market.common.codeScan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsano.lib.core.utils.Logger;
import com.torsano.lib.core.utils.ToastHelper;
import com.calmebex.market.R;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.codeScan.request.ScanLoginRequester;
import com.calmebex.market.common.codeScan.bean.NetScanLoginInfo;
import com.calmebex.market.common.codeScan.bean.RequestScanLoginInfo;
import com.calmebex.market.common.codeScan.bean.ScanLoginInfo;
import com.calmebex.market.common.oldBase.CalmebexActivityWithCreate;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.ProgressUtils;
import com.calmebex.market.view.FNNavigationBar;

public class ScanLoginActiivty extends CalmebexActivityWithCreate implements View.OnClickListener {
    public final static String TAG = ScanLoginActiivty.class.getName();
    /**
     * Extra keys written by CodeScanActivity.startLoginActivity and read in exInitBundle.
     */
    public final static String QR_CODE_EXTRA = "QR_CODE";
    public final static String PAGE_TYPE = "PAGE_TYPE";

    public final static int PAGE_TYPE_LOGIN = 0; //扫码登录
    public final static int PAGE_TYPE_EXPIRED = 1;//二维码过期

    private String qrCode;
    private int pageType = PAGE_TYPE_LOGIN;

    // 二维码已失效
    private LinearLayout expireLayout;
    private LinearLayout loginLayout;

    private TextView loginButton;
    private TextView cancelButton;
    private TextView rescanButton;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_scan_login;
    }

    @Override
    protected void exInitBundle() {
        Intent intent = getIntent();
        qrCode = intent.getStringExtra(QR_CODE_EXTRA);
        // If the page type extra is missing, the page falls back to the login layout.
        pageType = intent.getIntExtra(PAGE_TYPE, PAGE_TYPE_LOGIN);
    }

    @Override
    protected void exInitView() {
        expireLayout = (LinearLayout) findViewById(R.id.layout_expire);
        loginLayout = (LinearLayout) findViewById(R.id.layout_login_btn);
        loginButton = (TextView) findViewById(R.id.btn_login);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        rescanButton = (TextView) findViewById(R.id.btn_rescan);

        loginButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        rescanButton.setOnClickListener(this);

        // Any other page type leaves the layouts as the XML defines them.
        switch (pageType) {
            case PAGE_TYPE_LOGIN:
                expireLayout.setVisibility(View.GONE);
                rescanButton.setVisibility(View.GONE);
                loginLayout.setVisibility(View.VISIBLE);
                break;
            case PAGE_TYPE_EXPIRED:
                expireLayout.setVisibility(View.VISIBLE);
                rescanButton.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void exInitAfter() {

    }

    @Override
    public void initFNNavigationBar(FNNavigationBar fnNavigationBar) {
        super.initFNNavigationBar(fnNavigationBar);

        showFNNavigationBar();
        setTitle(R.string.scan_login_title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login: {
                // Login is sent only when a code was passed; with no code the click does nothing.
                if (!Utils.isEmpty(qrCode)) {
                    RequestScanLoginInfo requestInfo = new RequestScanLoginInfo();
                    requestInfo.qrCode = qrCode;
                    requestInfo.operationType = "1";
                    ProgressUtils.show(this);
                    ScanLoginRequester.getInstance().requestScanLogin(requestInfo, new LoginResultCallback());
                }
                break;
            }
            case R.id.btn_cancel: {
                // Cancel reports operation "2" and closes without waiting, because no callback
                // receives the reply.
                RequestScanLoginInfo requestInfo = new RequestScanLoginInfo();
                requestInfo.qrCode = qrCode;
                requestInfo.operationType = "2";
                ProgressUtils.show(this);
                ScanLoginRequester.getInstance().requestScanLogin(requestInfo, null);
                finish();
                break;
            }
            case R.id.btn_rescan: {
                finish();
                break;
            }
            default:
                break;
        }
    }

    /**
     * An inner class so the reply can close this page or change its layouts.
     */
    private class LoginResultCallback implements ApiCallback {

        @Override
        public void onSuccess(int mark, ApiResponse data, boolean cache, String description) {
            ProgressUtils.dismissAll();
            if (data.isOperationSuccessful()) {
                if (data instanceof NetScanLoginInfo) {
                    ScanLoginInfo info = ((NetScanLoginInfo) data).getBody();
                    // A successful reply that echoes operationType "1" means the login is
                    // confirmed; any other type just closes the page.
                    if ("1".equals(info.operationType)) {
                        ToastHelper.getInstance().show(ScanLoginActiivty.this, R.string.scan_login_toast_success);
                        finish();

                        Intent intent = new Intent(ScanLoginActiivty.this, MainActivity.class);
                        // MainActivity is opened with flag 2 after this page finishes.
                        intent.putExtra("flag", 2);
                        startActivity(intent);
                    } else {
                        finish();
                    }
                }
            } else {
                if (data.errorCode == 4002) {
                    // 二维码失效
                    loginLayout.setVisibility(View.GONE);
                    expireLayout.setVisibility(View.VISIBLE);
                    rescanButton.setVisibility(View.VISIBLE);
                } else {
                    ToastHelper.getInstance().showText(ScanLoginActiivty.this, data.errorDesc);
                }
            }
        }

        @Override
        public void onError(int mark, int loadMode, String
                description, String actionTag) {
            // A network failure only logs and dismisses progress, leaving the page open so the
            // user can try again.
            Logger.getInstance().e("" + TAG + " ====> 操作失败：message == " + description);
            ProgressUtils.dismissAll();
        }
    }
}

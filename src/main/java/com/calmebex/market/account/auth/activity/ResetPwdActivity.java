/*
 * First step of a password reset or change: the user types a username, and Next posts it with
 * osType 1 to the check-user-by-username endpoint. The reply is parsed as
 * CheckUserByUsernameEntity and handled by CheckUserCallback. The "type" intent extra picks the
 * title and the tracking event, and is forwarded as typeIndex. gotoForgetPwdAuthCode opens
 * ForgetPwdAuthCodeActivity with the user's email, cellphone and user type. hasContactInfo tells
 * whether either contact is present.
 */
package com.calmebex.market.account.auth.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.StringUtils;

import com.torsano.lib.core.cache.ActivityNavigator;
import com.calmebex.market.R;
import com.calmebex.market.account.activity.ForgetPwdAuthCodeActivity;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.base.ResponseParser;
import com.calmebex.market.common.bean.newbean.CheckUserByUsernameEntity;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.request.ApiRequest;
import com.calmebex.market.request.RequestParams;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.H5Helper;
import com.calmebex.market.view.ClearEditText;

import java.util.HashMap;

public class ResetPwdActivity extends FNBaseActivity implements View.OnClickListener {

    /**
     * Opens this screen through ActivityNavigator without adding a "type" extra itself.
     */
    public static void start(Activity activity) {
        ActivityNavigator.getInstance().startActivity(activity, ResetPwdActivity.class);
    }

    private TextView titleView;
    private TextView actionView;
    private TextView backView;
    private Button nextStepButton;
    private ClearEditText usernameEdit;
    /**
     * Read from the "type" extra with default 0. 0 gives the reset title and tracking event 56;
     * any other value gives the change title. Either way it is forwarded as typeIndex.
     */
    private int type = 0;

    @Override
    protected int exInitLayout() {
        return R.layout.reset_pwd_layout;
    }

    @Override
    protected void exInitView() {
        super.exInitView();

        // Joins the login screen group; onDestroy removes it.
        addActivityOfLogin(this);

        FontUtils.applyDefaultFont((ViewGroup) findViewById(R.id.root), this);

        pageId = "33";
        type = getIntent().getIntExtra("type", 0);

        titleView = (TextView) findViewById(R.id.title);
        if (type == 0) {
            titleView.setText(getResources().getString(R.string.reset_pwd));

            Track track = new Track(2);
            track.setEventID("56");
            TrackUtils.onTrack(track);
        } else {
            titleView.setText("\u4fee\u6539\u5bc6\u7801"); // 修改密码
        }

        backView = (TextView) findViewById(R.id.back);
        backView.setOnClickListener(this);

        actionView = (TextView) findViewById(R.id.action);
        // The header's action view is hidden on this screen.
        actionView.setVisibility(View.GONE);

        nextStepButton = (Button) findViewById(R.id.next_step);
        nextStepButton.setOnClickListener(this);
        // Next starts disabled; the username field carries a ResetPwdTextWatcher.
        setNextStepEnabled(false);

        usernameEdit = (ClearEditText) findViewById(R.id.username);
        usernameEdit.setOnTextWatcher(new ResetPwdTextWatcher(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    final void setNextStepEnabled(boolean enabled) {
        // Both branches pass the flag straight through to the button.
        if (enabled) {
            nextStepButton.setEnabled(true);
        } else {
            nextStepButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            back();
            break;
        case R.id.next_step:
            // The username is sent as typed, with no trimming or empty check here.
            checkUsername(usernameEdit.getText().toString());
            break;
        }
    }

    final void gotoForgetPwdAuthCode(String username, String email, String phone, int userType) {
        Intent intent = new Intent(this, ForgetPwdAuthCodeActivity.class);
        intent.putExtra("UserName", username);
        intent.putExtra("UserEmail", email);
        intent.putExtra("UserCellphone", phone);
        intent.putExtra("UserType", userType);
        // "Type" is fixed to 1 here, while typeIndex carries this screen's own type.
        intent.putExtra("Type", 1);
        intent.putExtra("typeIndex", type);
        startActivity(intent);
    }

    private void checkUsername(String username) {
        // Without network only a toast appears and no request is made.
        if (!H5Helper.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, Object> paramMap = new HashMap<>();
            paramMap.put("osType", 1);
            paramMap.put("username", username);
            RequestParams requestParams = new RequestParams(
                    this,
                    EnvConfig.getNetConfig().wirelessAPI.miscCheckuserbyusername,
                    MiscRequestManager.getInstance().buildJsonBody(paramMap),
                    new ResponseParser(CheckUserByUsernameEntity.class)
            );
            // The reply is parsed as CheckUserByUsernameEntity and delivered to CheckUserCallback.
            new ApiRequest().request(this, true, requestParams, new CheckUserCallback(this));
        }
    }

    final boolean hasContactInfo(CheckUserByUsernameEntity result) {
        // True when at least one contact is non-empty; e.g. an empty email but a cellphone on file
        // still counts.
        return !StringUtils.isEmpty(result.getUserEmail()) || !StringUtils.isEmpty(result.getUserCellphone());
    }

    @Override
    protected void onDestroy() {
        removeActivityOfLogin(this);
        super.onDestroy();
    }

}

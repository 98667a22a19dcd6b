/*
 * Shows a confirmation screen after a login or payment password has been set or changed. The title
 * and message depend on an int type passed in the launch intent: launch() packs the type into the
 * extras, initData reads it back, and setTitleByType maps it to a navigation title and a center
 * message. If the type is one of the two login-password kinds, setup ends with logout(). Both the
 * back text and the system back button lead to the main screen through goHome.
 */
package com.calmebex.market.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torsano.lib.core.utils.ActivityUtils;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.view.FNNavigationBar;

public class PwdChangeSucessActivity extends FNBaseActivity implements View.OnClickListener {


    /**
     * These four codes are the only values that setTitleByType and onFinishSetup react to. Any
     * other int keeps the fallback title and the layout's own center text.
     */
    public static final int TYPE_SET_LOGIN_PWD = 0;             //设置登陆密码
    public static final int TYPE_CHANGE_LOGIN_PWD = 1;          //修改登陆密码
    public static final int TYPE_SET_PAY_PWD = 2;               //设置支付密码
    public static final int TYPE_CHANGE_PAY_PWD = 3;            //修改支付密码
    public static final String EXTRA_SUCCESS_TYPE = "pwd_change_sucess_type";
    /**
     * This stays TYPE_SET_LOGIN_PWD until initData reads the extra, so any code that runs before
     * that sees the set-login-password case.
     */
    private int type = TYPE_SET_LOGIN_PWD;
    @ViewInject(R.id.tv_pwd_change_back)
    private TextView tvBack;
    @ViewInject(R.id.pwd_change_center_text)
    private TextView tvCenterText;

    /**
     * Callers pass one of the TYPE_ constants. It travels under EXTRA_SUCCESS_TYPE and is read
     * back in initData.
     */
    public static void launch(Activity activity, int type) {
        Intent intent = new Intent(activity, PwdChangeSucessActivity.class);
        Bundle extras = new Bundle();
        extras.putInt(EXTRA_SUCCESS_TYPE, type);
        intent.putExtras(extras);
        ActivityUtils.getInstance().startActivity(activity, intent);
    }

    @Override
    public void initNavigationBar(FNNavigationBar navigationBar) {
        super.initNavigationBar(navigationBar);
        initDefaultNavigation();
        // This sets a fallback title first. For a type outside 0..3, such as 7, no switch case
        // matches and this title stays.
        navigationBar.setTitle(getString(R.string.personal_login_key_change));
        setTitleByType(navigationBar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password_success;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = this.getIntent();
        // With no intent, type keeps its default. An intent without the extra also gives
        // TYPE_SET_LOGIN_PWD, through the getIntExtra default.
        if (!Utils.isEmpty(intent)) {
            type = intent.getIntExtra(EXTRA_SUCCESS_TYPE, TYPE_SET_LOGIN_PWD);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        tvBack.setOnClickListener(this);
    }

    /**
     * 根据type设置titile
     */
    private void setTitleByType(FNNavigationBar navigationBar) {
        // This writes both the navigation title and tvCenterText, so the injected tvCenterText
        // must already be set when it runs.
        if (!Utils.isEmpty(navigationBar)) {
            switch (type) {

                case TYPE_SET_LOGIN_PWD:
                    navigationBar.setTitle(getString(R.string.login_password_set));
                    tvCenterText.setText(R.string.login_psw_set_success);
                    break;

                case TYPE_CHANGE_LOGIN_PWD:
                    navigationBar.setTitle(getString(R.string.personal_login_key_change));
                    tvCenterText.setText(R.string.login_psw_change_success);
                    break;

                case TYPE_SET_PAY_PWD:
                    navigationBar.setTitle(getString(R.string.pay_password_set));
                    tvCenterText.setText(R.string.pay_psw_set_success);
                    break;

                case TYPE_CHANGE_PAY_PWD:
                    navigationBar.setTitle(getString(R.string.personal_pay_key_change));
                    tvCenterText.setText(R.string.pay_psw_change_success);
                    break;
            }
        }
    }

    @Override
    protected void onFinishSetup() {
        super.onFinishSetup();
        // Only the two login-password results trigger logout(); types 2 and 3 skip the call.
        if (type == TYPE_CHANGE_LOGIN_PWD || type == TYPE_SET_LOGIN_PWD) {
            logout();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_pwd_change_back:
                goHome();
                break;

            default:
                break;
        }
    }

    /**
     * This does not call super, so the back press goes to the main screen instead of simply
     * closing this one.
     */
    @Override
    public void onBackPressed() {
        goHome();
    }

    /**
     * 返回主页
     */
    private void goHome() {
        MainActivity.backToMain(PwdChangeSucessActivity.this);
    }
}

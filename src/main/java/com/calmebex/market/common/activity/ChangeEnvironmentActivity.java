/*
 * Lets the user choose among four network environments, coded 1 to 4 and shown as four text
 * buttons. exInitView passes the current code from AppConfig.EnvConfig to highlightEnvironment,
 * which colors the matching button red and attaches a separate click listener object to each
 * button. switchEnvironment checks connectivity, shows a toast with the chosen button's text plus
 * an in-progress message, opens a loading dialog, and requests account status with an
 * EnvironmentSwitchCallback that carries the chosen code.
 */
package com.calmebex.market.common.activity;

import android.widget.TextView;

import com.torsano.lib.core.cache.NetworkUtils;
import com.torsano.lib.core.cache.ResourceUtils;
import com.torsano.lib.core.cache.ToastManager;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.calmebex.market.R;
import com.calmebex.market.account.api.UserApi;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.NavigationBar;

/**
 * 切换网络环境
 */
public class ChangeEnvironmentActivity extends FNBaseActivity {

    public static final String TAG = ChangeEnvironmentActivity.class.getSimpleName();


    /**
     * These view fields are filled through the xutils ViewInject annotation from the layout ids
     * and must be set before exInitView uses them.
     */
    @ViewInject(R.id.navigation_bar)
    private NavigationBar navigationBar;

    @ViewInject(R.id.devBtn)
    private TextView devButton;

    @ViewInject(R.id.betaBtn)
    private TextView betaButton;

    @ViewInject(R.id.previewBtn)
    private TextView previewButton;

    @ViewInject(R.id.onlineBtn)
    private TextView onlineButton;

    // 当前选择的环境
    private int currentEnv;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_change_environment;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        navigationBar.setTitle(ResourceUtils.getInstance().getString(mContext, R.string.title_change_env));
        highlightEnvironment(AppConfig.EnvConfig.getEnvironmentCode());
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
    }

    /**
     * All four buttons are reset to black first, so only the matching one ends up red; a code
     * outside 1 to 4 leaves every button black. The listeners are attached again on each call,
     * replacing the earlier ones.
     */
    private void highlightEnvironment(int environmentCode) {
        currentEnv = environmentCode;
        devButton.setTextColor(ResourceUtils.getInstance().getResources(mContext).getColor(R.color.color_black));
        betaButton.setTextColor(ResourceUtils.getInstance().getResources(mContext).getColor(R.color.color_black));
        previewButton.setTextColor(ResourceUtils.getInstance().getResources(mContext).getColor(R.color.color_black));
        onlineButton.setTextColor(ResourceUtils.getInstance().getResources(mContext).getColor(R.color.color_black));

        switch (environmentCode) {
            case 1:
                devButton.setTextColor(ResourceUtils.getInstance().getResources(mContext).getColor(R.color.red));
                break;
            case 2:
                betaButton.setTextColor(ResourceUtils.getInstance().getResources(mContext).getColor(R.color.red));
                break;
            case 3:
                previewButton.setTextColor(ResourceUtils.getInstance().getResources(mContext).getColor(R.color.red));
                break;
            case 4:
                onlineButton.setTextColor(ResourceUtils.getInstance().getResources(mContext).getColor(R.color.red));
                break;
        }
        devButton.setOnClickListener(new ChangeEnvironmentFirstClickListener(this));
        betaButton.setOnClickListener(new ChangeEnvironmentSecondClickListener(this));
        previewButton.setOnClickListener(new ChangeEnvironmentThirdClickListener(this));
        onlineButton.setOnClickListener(new ChangeEnvironmentFourthClickListener(this));
    }

    /**
     * When the network is unavailable it stops after the toast, with no dialog or request. An
     * unknown code leaves the label empty, so the toast shows only the in-progress text, but the
     * request is still sent with that code.
     */
    final void switchEnvironment(int environmentCode) {
        if (!NetworkUtils.getInstance().isNetworkAvailable(mContext)) {
            ToastManager.getInstance().show(mContext, R.string.net_error);
            return;
        }
        String envLabel = "";
        switch (environmentCode) {
            case 1:
                envLabel = devButton.getText().toString();
                break;
            case 2:
                envLabel = betaButton.getText().toString();
                break;
            case 3:
                envLabel = previewButton.getText().toString();
                break;
            case 4:
                envLabel = onlineButton.getText().toString();
                break;
            default:
                break;
        }
        envLabel += ResourceUtils.getInstance().getString(mContext, R.string.toast_change_env_ing);
        ToastManager.getInstance().showText(mContext, envLabel);
        // The dialog opens before the request; the code shown here never closes it.
        LoadingDialog.show(this);
        UserApi.getInstance().requestAccountStatus(new EnvironmentSwitchCallback(this, environmentCode));
    }
}

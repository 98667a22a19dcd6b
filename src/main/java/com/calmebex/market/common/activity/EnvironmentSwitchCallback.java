/*
 * Completes an environment switch started from ChangeEnvironmentActivity, and every outcome
 * dismisses the loading dialog. If the server reports success, the stored index selects which
 * EnvConfig environment to apply. MonitorHub is then notified with that index, and MainActivity is
 * relaunched with it before this screen finishes. A failed operation toasts errorDesc, and a
 * transport error toasts a network-error string.
 */
package com.calmebex.market.common.activity;

import com.torsano.lib.core.cache.ToastManager;
import com.calmebex.market.R;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.monitor.MonitorHub;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.utils.progress.LoadingDialog;

class EnvironmentSwitchCallback implements ApiCallback {

	final ChangeEnvironmentActivity activity;

	final int environmentIndex;

	EnvironmentSwitchCallback(ChangeEnvironmentActivity activity, int type) {
		this.activity = activity;
		this.environmentIndex = type;
	}

	@Override
	public void onSuccess(int reqCode, ApiResponse response, boolean cache, String url) {
		LoadingDialog.dismiss();
		if (response.isOperationSuccessful()) {
			// Index 1 maps to dev, 2 to beta, 3 to preview and 4 to online. Any other value
			// changes no configuration but still notifies and relaunches.
			switch (environmentIndex) {
				case 1:
					EnvConfig.useDevEnvironment();
					break;
				case 2:
					EnvConfig.useBetaEnvironment();
					break;
				case 3:
					EnvConfig.usePreviewEnvironment();
					break;
				case 4:
					EnvConfig.useOnlineEnvironment();
					break;
			}

			MonitorHub.getInstance().notifyCartNumber(environmentIndex);

			MainActivity.launchWithEnv(activity.mActivity, environmentIndex);
			activity.finish();
		} else {
			ToastManager.getInstance().showText(activity.mContext, response.errorDesc);
		}
	}

	@Override
	public void onError(int reqCode, int errorCode, String errorMsg, String url) {
		LoadingDialog.dismiss();
		ToastManager.getInstance().show(activity.mContext, R.string.search_net_error);
	}
}

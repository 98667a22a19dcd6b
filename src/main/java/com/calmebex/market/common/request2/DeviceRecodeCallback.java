/*
 * Receives the device-recode reply for MiscRequestManager and only writes a log line on success or
 * on failure; it does not use the response or the error details.
 */
package com.calmebex.market.common.request2;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.track.NewLogUtils;

class DeviceRecodeCallback implements ApiCallback {
    final MiscRequestManager manager;

    DeviceRecodeCallback(MiscRequestManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(int action, ApiResponse response, boolean content, String requestUrl) {
        NewLogUtils.e("requestDeviceRecode", "更新送积分成功");
    }

    @Override
    public void onError(int errType, int ermType, String errString, String url) {
        NewLogUtils.e("requestDeviceRecode", "更新送积分失败");
    }
}

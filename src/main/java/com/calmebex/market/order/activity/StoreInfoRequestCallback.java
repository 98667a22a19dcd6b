/*
 * Handles the response to saving store receiver info on StoredistrictlistInfoActivity. Cached
 * responses are ignored. A zero error code copies the activity's name and phone into the account's
 * store list, returns RESULT_OK and goes back. Other outcomes show a toast.
 */
package com.calmebex.market.order.activity;

import android.app.Activity;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.utils.ToastUtils;

class StoreInfoRequestCallback implements ApiCallback {
    final StoredistrictlistInfoActivity activity;

    StoreInfoRequestCallback(StoredistrictlistInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int requestId, int errorCode, String message, String userData) {
        ToastUtils.showShortToast("数据请求失败，请稍后重试");
    }

    @Override
    public void onSuccess(int what, ApiResponse response, boolean fromCache, String userData) {
        if (fromCache) {
            return;
        }
        // A non-zero code shows the server's errorDesc. A null response falls to the fixed failure
        // toast at the end, the same text that onError shows.
        if ((response != null) && (response.errorCode == 0)) {
            // The account's receiver name and phone are updated before setResult(RESULT_OK)
            // and back().
            if (FNApplication.getInstance().getAccount().fnUserInfo.storelist != null) {
                FNApplication.getInstance().getAccount().fnUserInfo.storelist.setReceiverName(this.activity.name);
                FNApplication.getInstance().getAccount().fnUserInfo.storelist.setReceiverPhone(this.activity.phone);
            }
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.back();
            return;
        }
        if (response != null) {
            ToastUtils.showShortToast(response.errorDesc);
            return;
        }
        ToastUtils.showShortToast("数据请求失败，请稍后重试");
    }
}

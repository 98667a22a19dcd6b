package com.calmebex.market.order.activity;

import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.DataCallback2;
import com.calmebex.market.utils.ToastUtils;

/**
 * Saves receiver info for a store and returns RESULT_OK to the caller.
 */
class StoreInfoRequestCallback implements DataCallback2 {
    final StoredistrictlistInfoActivity activity;

    StoreInfoRequestCallback(StoredistrictlistInfoActivity paramStoredistrictlistInfoActivity) {
        this.activity = paramStoredistrictlistInfoActivity;
    }

    @Override
    public void onError(int paramInt1, int paramInt2, String paramString1, String paramString2) {
        ToastUtils.showShortToast("数据请求失败，请稍后重试");
    }

    @Override
    public void onSuccess(int paramInt, ApiResponse paramApiResponse, boolean paramBoolean, String paramString) {
        // When this flag is set the response is ignored and no toast is shown.
        if (paramBoolean) {
            return;
        }
        if ((paramApiResponse != null) && (paramApiResponse.errorCode == 0)) {
            // The account's receiver name and phone are updated before setResult(-1) (RESULT_OK)
            // and back().
            if (FNApplication.getInstance().getAccount().fnUserInfo.storelist != null) {
                FNApplication.getInstance().getAccount().fnUserInfo.storelist.setReceiverName(this.activity.name);
                FNApplication.getInstance().getAccount().fnUserInfo.storelist.setReceiverPhone(this.activity.phone);
            }
            this.activity.setResult(-1);
            this.activity.back();
            return;
        }
        // A null response falls through to the generic failure toast.
        if (paramApiResponse != null) {
            ToastUtils.showShortToast(paramApiResponse.errorDesc);
            return;
        }
        ToastUtils.showShortToast("数据请求失败，请稍后重试");
    }
}

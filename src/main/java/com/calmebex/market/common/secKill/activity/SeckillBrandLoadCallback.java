/*
 * Receives one page of brand seckill data, stores it on the activity and refreshes the adapter
 * with it, or shows a fixed failure toast when the response is missing or carries a nonzero error
 * code.
 */
package com.calmebex.market.common.secKill.activity;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.secKill.bean.SeckillBrand;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

class SeckillBrandLoadCallback implements ApiCallback {
    final SeckillBrandActivity brandActivity;

    SeckillBrandLoadCallback(SeckillBrandActivity brandActivity) {
        this.brandActivity = brandActivity;
    }

    @Override
    public void onSuccess(int taskKey, ApiResponse response, boolean networkError, String errorMessage) {
        // The success path runs only when networkError is false, and the dialog is dismissed
        // inside that branch.
        if (!networkError) {
            LoadingDialog.dismiss();
            // errorCode 0 means success. The body is cast to SeckillBrand and replaces the
            // activity's brand before the adapter is updated and redrawn.
            if (response != null && response.errorCode == 0) {
                brandActivity.brand = (SeckillBrand) response.getBody();
                brandActivity.adapter.updateBrand(brandActivity.brand);
                brandActivity.adapter.notifyDataSetChanged();
            } else {
                ToastUtils.showShortToast("数据加载失败，请稍后重试");
            }
        }
    }

    @Override
    public void onError(int taskKey, int errorCode, String errorMessage, String extraInfo) {
        // A failed request dismisses the dialog and shows the error message it was given.
        LoadingDialog.dismiss();
        ToastUtils.showShortToast(errorMessage);
    }
}

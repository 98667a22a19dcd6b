/*
 * Receives the product list response for ProductListActivity. It stores the body on the activity
 * and asks the activity to render the products, or shows a short load-failure toast.
 */
package com.calmebex.market.shopcart.activity;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.shopcart.bean.ProductResponse;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

class ProductListCallback implements ApiCallback {

    final ProductListActivity activity;
    /**
     * Whether the caller opened the loading dialog; the dialog is dismissed here only in that
     * case.
     */
    final boolean showProgress;

    ProductListCallback(ProductListActivity activity, boolean showProgress) {
        this.activity = activity;
        this.showProgress = showProgress;
    }

    @Override
    public void onSuccess(int requestCode, ApiResponse response, boolean isUICallbackDataDirectly, String fromWhere) {
        if (!isUICallbackDataDirectly) {
            if (showProgress) {
                LoadingDialog.dismiss();
            }
            if (response != null && response.errorCode == 0) {
                // Assigned first, so the activity field already holds this response while
                // showProducts runs.
                activity.productResponse = (ProductResponse) response.getBody();
                activity.showProducts(activity.productResponse);
            } else {
                ToastUtils.showShortToast("数据加载失败，请稍后重试");
            }
        }
    }

    @Override
    public void onError(int requestCode, int errorCode, String hintStr, String fromWhere) {
        if (showProgress) {
            LoadingDialog.dismiss();
        }
         // Failed responses and transport errors show the same toast.
         ToastUtils.showShortToast("数据加载失败，请稍后重试");
    }
}

/*
 * Callback for the user check behind OpenPage id 12: shows a LoadingDialog on the client's
 * activity when the request begins, and dismisses it on success or failure. On completion it opens
 * the coupon tab using the client's tabIndex as read at that moment.
 */
package com.calmebex.market.html5.util;

import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;

class ProgressCallback  extends Utils.RequestCallback {
    final AppWebViewClient outer;

    ProgressCallback(AppWebViewClient clientWebViewClient) {
        super();

        outer = clientWebViewClient;
    }

    @Override
    public void onBegin() {
        LoadingDialog.show(outer.activity);
    }

    @Override
    public void onSuccess() {
        LoadingDialog.dismiss();
    }

    @Override
    public void onFail() {
        LoadingDialog.dismiss();
    }

    @Override
    public void onComplete() {
        WebInterface.openCouponTab(outer.activity, outer.tabIndex);
    }
}

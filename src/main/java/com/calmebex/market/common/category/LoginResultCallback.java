/*
 * Request callback that shows a loading dialog over the owner fragment's activity while a request
 * runs, dismisses it on success or failure, and on completion opens the coupon tab chosen by the
 * result intent.
 */
package com.calmebex.market.common.category;

import android.content.Intent;

import com.calmebex.market.html5.util.WebInterface;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;

class LoginResultCallback extends Utils.RequestCallback {
    final ChildCategoryFragment owner;
    final Intent resultIntent;

    LoginResultCallback(ChildCategoryFragment owner, Intent resultIntent) {
        this.owner = owner;
        this.resultIntent = resultIntent;
    }

    @Override
    public void onBegin() {
        LoadingDialog.show(owner.getActivity());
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
        // The tab comes from the intent's tabIndex extra; a null intent or a missing extra both
        // give tab 0, e.g. no extra opens tab 0.
        int pageType = resultIntent != null ? resultIntent.getIntExtra("tabIndex", 0) : 0;
        WebInterface.openCouponTab(owner.getActivity(), pageType);
    }

}

/*
 * Request callback that shows a loading dialog over the owner fragment's activity when a request
 * begins, dismisses it on success or failure, and on completion opens the coupon tab for the page
 * type fixed at construction.
 */
package com.calmebex.market.common.category;

import com.calmebex.market.html5.util.WebInterface;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;

class AuthorizedWebCallback extends Utils.RequestCallback {
    final ChildCategoryFragment owner;
    final int pageType;

    AuthorizedWebCallback(ChildCategoryFragment owner, int pageType) {
        this.owner = owner;
        this.pageType = pageType;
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
        WebInterface.openCouponTab(owner.getActivity(), pageType);
    }

}

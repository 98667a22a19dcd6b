/*
 * Wraps Utils.checkUser for a type 12 banner tapped while already logged in. A loading dialog
 * covers the check, and onComplete opens the coupon tab at the banner's tabIndex. Unlike
 * LoginResultCallback, it takes the tab index directly instead of reading it from a login result
 * intent.
 */
package com.calmebex.market.common.secKill.list;

import com.calmebex.market.html5.util.WebInterface;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;

class LoginRetryCallback extends Utils.RequestCallback {

    final SeckillListFragment fragment;
    final int tabIndex;

    LoginRetryCallback(SeckillListFragment fragment, int tabIndex) {
        this.fragment = fragment;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onBegin() {
        LoadingDialog.show(fragment.getActivity());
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
        WebInterface.openCouponTab(fragment.getActivity(), tabIndex);
    }
}

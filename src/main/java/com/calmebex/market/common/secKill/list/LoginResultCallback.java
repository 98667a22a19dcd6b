/*
 * Finishes a type 12 banner tap after the login screen returns RESULT_OK, by wrapping
 * Utils.checkUser. onBegin, onSuccess and onFail only show or dismiss the loading dialog, and
 * onComplete opens the coupon tab.
 */
package com.calmebex.market.common.secKill.list;

import android.content.Intent;

import com.calmebex.market.html5.util.WebInterface;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;

class LoginResultCallback extends Utils.RequestCallback {

    final SeckillListFragment fragment;
    final Intent loginIntent;

    LoginResultCallback(SeckillListFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.loginIntent = intent;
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
        int tabIndex = 0;
        // data from onActivityResult can be null, and then tab 0 is used, as it is when the extra
        // is absent.
        if (loginIntent != null) {
            tabIndex = loginIntent.getIntExtra("tabIndex", 0);
        }
        WebInterface.openCouponTab(fragment.getActivity(), tabIndex);
    }
}

/*
 * Click handler that asks the CouponCardFragment to fetch a new captcha image.
 */
package com.calmebex.market.account.fragment;

import android.view.View;

class CaptchaRefreshClickListener implements View.OnClickListener {

    final CouponCardFragment fragment;

    CaptchaRefreshClickListener(CouponCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.refreshCaptcha();
    }
}

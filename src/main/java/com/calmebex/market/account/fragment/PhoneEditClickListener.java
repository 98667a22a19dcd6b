/*
 * Tap handler for the phone EditText. It tests the normalized mPhone, not the spaced display text,
 * so "138 1234 5678" counts as 11; shorter input is left untouched.
 */
package com.calmebex.market.account.fragment;

import android.view.View;

class PhoneEditClickListener implements View.OnClickListener {
    final RechargeableCardContentFragment owner;

    PhoneEditClickListener(RechargeableCardContentFragment owner) {
        this.owner = owner;
    }

    /**
     * 号码已输入完整时点击输入框，清空后重新输入
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (owner.mPhone.length() == 11) {
            owner.reset();
        }
    }
}

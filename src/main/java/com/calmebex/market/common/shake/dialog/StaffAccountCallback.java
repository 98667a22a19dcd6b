/*
 * Handles the buttons of the dialog shown to employee accounts: positive goes to the home screen,
 * and negative logs out and reopens login so another account can claim.
 */
package com.calmebex.market.common.shake.dialog;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.account.auth.activity.LoginActivity;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.home.activity.MainActivity;

class StaffAccountCallback extends MaterialDialog.ButtonCallback {
    final ShakeCouponFragment owner;

    StaffAccountCallback(ShakeCouponFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);

        //直接进入首页
        MainActivity.launchHome(owner.getActivity());
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        // The host activity must be an FNBaseActivity or the cast fails; logout runs before
        // LoginActivity is started.
        super.onNegative(dialog);

        //登陆其他帐号，进入登陆页面

        ((FNBaseActivity) owner.getActivity()).logout();

        Intent intent = new Intent(owner.getActivity(), LoginActivity.class);
        // A successful login restarts the claim flow in onActivityResult.
        owner.startActivityForResult(intent, ShakeCouponFragment.REQUEST_LOGIN);

    }
}

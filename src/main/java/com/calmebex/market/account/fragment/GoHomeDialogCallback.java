/*
 * Button callback for an account-center dialog. After the base onPositive runs, the positive
 * button starts MainActivity with the integer "flag" extra set to 2; other buttons keep the base
 * behaviour.
 */
package com.calmebex.market.account.fragment;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.home.activity.MainActivity;

class GoHomeDialogCallback extends MaterialDialog.ButtonCallback {

    final AccountCenterFragment owner;

    GoHomeDialogCallback(AccountCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        Intent intentHome = new Intent(owner.getActivity(), MainActivity.class);
        intentHome.putExtra("flag", 2);
        owner.startActivity(intentHome);
    }
}

package com.calmebex.market.account.auth.bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.account.auth.activity.BindThirdActivity;

/**
 * The leave warning of BindRegisterFragment: the positive button goes on binding, the negative one
 * leaves the step as the back button of BindThirdActivity does.
 */
class RegisterLeaveCallback extends MaterialDialog.ButtonCallback {

    final BindRegisterFragment fragment;

    RegisterLeaveCallback(BindRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        if (fragment.getActivity() instanceof BindThirdActivity) {
            ((BindThirdActivity) fragment.getActivity()).back();
        }
    }
}

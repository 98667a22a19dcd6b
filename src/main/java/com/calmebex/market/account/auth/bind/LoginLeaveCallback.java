package com.calmebex.market.account.auth.bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.account.auth.activity.BindThirdActivity;

/**
 * The leave warning of BindLoginFragment: the positive button goes on binding, the negative one
 * leaves the step as the back button of BindThirdActivity does.
 */
class LoginLeaveCallback extends MaterialDialog.ButtonCallback {

    final BindLoginFragment fragment;

    LoginLeaveCallback(BindLoginFragment fragment) {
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

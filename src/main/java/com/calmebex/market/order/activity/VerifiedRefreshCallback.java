/*
 * Verification callback used by the pay list screen. It keeps the behaviour of
 * VerificationCallbackImpl, which it constructs with null and the refresh callback, and replaces
 * only the send action.
 */
package com.calmebex.market.order.activity;

import android.view.View;

import com.calmebex.market.order.adapter.submitorder.row.SubmitOrderVVIPRow;
import com.calmebex.market.order.adapter.submitorder.row.VerificationCallbackImpl;

/**
 * The verification code dialog of the pay list (VVIP card): as the VVIP row's, but sending asks the pay list to
 * check the card.
 */
class VerifiedRefreshCallback extends VerificationCallbackImpl {
    final PayListForSubmitChooseActivity activity;

    VerifiedRefreshCallback(PayListForSubmitChooseActivity activity, SubmitOrderVVIPRow.RefreshCallback callback) {
        super(null, callback);
        this.activity = activity;
    }

    @Override
    public void onSendClick(View verificationInput) {
        // The input view is not read here; the pay list makes the check request on its own.
        activity.requestVvipCheck();
    }
}

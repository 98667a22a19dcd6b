/*
 * Turns the verification dialog's events into view updates and row calls for one VVIP row. Input
 * changes switch the send view on or off, ticks and finishes drive its countdown caption, a send
 * click asks the row to load verification data, and completion runs the refresh callback when
 * there is one.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.view.View;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.utils.ToastUtils;

/**
 * The verification code dialog of the VVIP row: the send button counts down while a code is on
 * its way, sending asks the server to check the card, the tips show what was sent, and confirming
 * continues the submit through the refresh callback. The pay list's dialog (VerifiedRefreshCallback) extends it.
 */
public class VerificationCallbackImpl implements SubmitOrderVVIPRow.VerificationCallback {
    final SubmitOrderVVIPRow row;
    final SubmitOrderVVIPRow.RefreshCallback callback;

    /**
     * Protected, so it is built from this package or through a subclass.
     */
    protected VerificationCallbackImpl(SubmitOrderVVIPRow row, SubmitOrderVVIPRow.RefreshCallback callback) {
        this.row = row;
        this.callback = callback;
    }

    @Override
    public void onInputChanged(View sendView, boolean enabled) {
        sendView.setEnabled(enabled);
    }

    @Override
    public void onCountdownTick(View sendView, long remain) {
        // Send views that are not TextViews are skipped. The remaining count is turned into text
        // and formatted into the countdown string.
        if (sendView instanceof TextView) {
            ((TextView) sendView).setText(sendView.getContext().getString(R.string.vvip_card_verification_count_down, String.valueOf(remain)));
        }
    }

    @Override
    public void onVerificationResult(boolean success, View sendView, View inputView, View confirmView) {
        // The three tip lines: the first tells where the code will go, the second that it went.
        if (sendView != null) sendView.setVisibility(success ? View.GONE : View.VISIBLE);
        if (inputView != null) inputView.setVisibility(success ? View.VISIBLE : View.GONE);
        if (confirmView != null) confirmView.setVisibility(View.GONE);
    }

    @Override
    public void onCountdownFinish(View sendView, long cycle) {
        // A cycle of 0 or less restores the caption and enables sending again. A positive value,
        // say 5, is shown as a normal tick instead. A send view that is not a TextView gets no
        // text change in either case.
        if (cycle <= 0 && sendView instanceof TextView) {
            ((TextView) sendView).setText(R.string.vvip_input_verification_code_dialog_button_caption);
            sendView.setEnabled(true);
        } else {
            onCountdownTick(sendView, cycle);
        }
    }

    @Override
    public void onVerificationMessage(CharSequence msg) {
        ToastUtils.showShortToast(String.valueOf(msg));
    }

    @Override
    public void onSendClick(View verificationInput) {
        // The input view is not read here; the row loads the verification data itself.
        row.loadVerifyData();
    }

    @Override
    public void onCompleted() {
        // A null callback makes completion do nothing, and cancel never refreshes.
        if (callback != null) callback.onRefresh();
    }

    @Override
    public void onCancel() {
    }
}

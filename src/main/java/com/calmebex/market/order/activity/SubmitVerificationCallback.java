/*
 * Drives the VVIP verification-code dialog for PayListForSubmitChooseActivity. Sending disables
 * the button and requests a VVIP check. The tip text is split across two views, and the countdown
 * and reset methods rewrite the send button's caption. Typed text is kept until onCompleted copies
 * it to the activity's submitOrderData, then either refreshes the row or moves on to VVIP
 * selection.
 */
package com.calmebex.market.order.activity;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.order.adapter.submitorder.row.SubmitOrderVVIPRow;

/**
 * Call back for verification operations.
 */
class SubmitVerificationCallback implements SubmitOrderVVIPRow.VerificationCallback {

    final PayListForSubmitChooseActivity activity;
    final SubmitOrderVVIPRow.RefreshCallback callback;

    /**
     * Holds the last text reported by onVerificationMessage, and stays null if none arrived before
     * onCompleted.
     */
    private String verificationCode;

    SubmitVerificationCallback(PayListForSubmitChooseActivity activity, SubmitOrderVVIPRow.RefreshCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSendClick(View v) {
        // The button stays disabled until onInputChanged enables it again.
        v.setEnabled(false);
        activity.requestVvipCheck();
    }

    @Override
    public void onVerificationResult(boolean show, View tipsDialog, View tipsDialogTopTips, View tipsDialogBottomTips) {
        // show picks one of two tip strings. Each is filled with the masked shop card number, or
        // with an empty string when vvipStatus is null.
        Paint paint = ((TextView) tipsDialogTopTips).getPaint();
        String message;
        if (show) {
            message = activity.mContext.getString(R.string.vvip_input_verification_code_dialog_tips_1, PayListForSubmitChooseActivity.NumberMasker.getInstance().maskNumber(activity.vvipStatus == null ? "" : activity.vvipStatus.getShopCardStatus()));
        } else {
            message = activity.mContext.getString(R.string.vvip_input_verification_code_dialog_tips_0, PayListForSubmitChooseActivity.NumberMasker.getInstance().maskNumber(activity.vvipStatus == null ? "" : activity.vvipStatus.getShopCardStatus()));
        }
        // Text that does not fit on the first line goes to the bottom view
        int len = paint.breakText(message, true, tipsDialog.getWidth(), null);
        ((TextView) tipsDialogTopTips).setText(message.subSequence(0, len));
        // breakText counts how many characters fit the tips view's width. For example, in a
        // 30-character message where 18 fit, the top view shows 18 and the bottom view shows the
        // other 12; a message that fits completely hides the bottom view.
        tipsDialogBottomTips.setVisibility(message.length() == len ? View.GONE : View.VISIBLE);
        ((TextView) tipsDialogBottomTips).setText(message.subSequence(len, message.length()));
    }

    @Override
    public void onVerificationMessage(CharSequence message) {
        verificationCode = message + "";
    }

    @Override
    public void onCountdownTick(View sendVerification, long remainingSeconds) {
        ((TextView) sendVerification).setTypeface(Typeface.DEFAULT_BOLD);
        ((TextView) sendVerification).setText(activity.mContext.getString(R.string.vvip_card_verification_count_down, remainingSeconds));
    }

    @Override
    public void onCountdownFinish(View sendVerification, long totalSeconds) {
        ((TextView) sendVerification).setText(activity.mContext.getString(R.string.vvip_card_verification_count_down, totalSeconds));
    }

    @Override
    public void onInputChanged(View sendVerification, boolean valid) {
        ((TextView) sendVerification).setTypeface(Typeface.SANS_SERIF);
        ((TextView) sendVerification).setText(activity.mContext.getString(R.string.vvip_input_verification_code_dialog_button_caption));
        // This is where the send button becomes clickable again after onSendClick disabled it.
        sendVerification.setEnabled(true);
    }

    @Override
    public void onCancel() {
        // ignore
    }

    @Override
    public void onCompleted() {
        activity.submitOrderData.verificationCode = verificationCode;

        // Without VVIP status, or when no password is needed, the row is refreshed at once;
        // otherwise the password step follows with the same refresh callback.
        if (activity.vvipStatus == null || !activity.vvipStatus.needsPassword()) {
            callback.onRefresh();
        } else {
            activity.onVvipSelected(callback);
        }
    }
}

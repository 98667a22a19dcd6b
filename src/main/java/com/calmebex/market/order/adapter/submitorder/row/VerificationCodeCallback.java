/*
 * Verification callback of the VVIP row's code dialog. It disables the send button and asks the
 * row to load the code, then drives the button's countdown and reset captions. It also splits the
 * tips text over two lines and keeps the typed code. On confirm it stores the code on the row and
 * either goes on to password verification or refreshes.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.R;

class VerificationCodeCallback implements SubmitOrderVVIPRow.VerificationCallback {

    private final SubmitOrderVVIPRow owner;
    private final SubmitOrderVVIPRow.RefreshCallback callback;

    private String verificationCode;

    VerificationCodeCallback(SubmitOrderVVIPRow owner, SubmitOrderVVIPRow.RefreshCallback callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSendClick(View v) {
        v.setEnabled(false);
        owner.loadVerifyData();
    }

    @Override
    public void onVerificationResult(boolean isSendClick, View tips_0, View tips_1, View tips_2) {
        int atLeast;
        Paint paint = ((TextView) tips_1).getPaint();
        String tips;
        if (isSendClick)
            tips = owner.context.getString(R.string.vvip_input_verification_code_dialog_tips_1, owner.getShopCardStatus());
        else
            tips = owner.context.getString(R.string.vvip_input_verification_code_dialog_tips_0, owner.getShopCardStatus());
        atLeast = paint.breakText(tips, true, tips_0.getWidth(), null);
        ((TextView) tips_1).setText(tips.subSequence(0, atLeast));
        tips_2.setVisibility(tips.length() == atLeast ? View.GONE : View.VISIBLE);
        ((TextView) tips_2).setText(tips.subSequence(atLeast, tips.length()));
    }

    @Override
    public void onVerificationMessage(CharSequence value) {
        verificationCode = "" + value;
    }

    @Override
    public void onCountdownTick(View btn, long seconds) {
        ((TextView) btn).setTypeface(Typeface.DEFAULT_BOLD);
        ((TextView) btn).setText(owner.context.getString(R.string.vvip_card_verification_count_down, seconds));
    }

    @Override
    public void onCountdownFinish(View btn, long seconds) {
        ((TextView) btn).setText(owner.context.getString(R.string.vvip_card_verification_count_down, seconds));
    }

    @Override
    public void onInputChanged(View btn, boolean isResent) {
        ((TextView) btn).setTypeface(Typeface.SANS_SERIF);
        ((TextView) btn).setText(owner.context.getString(R.string.vvip_input_verification_code_dialog_button_caption));
        btn.setEnabled(true);
    }

    @Override
    public void onCancel() {
        /* ignore */
    }

    @Override
    public void onCompleted() {
        owner.setVerificationCode(verificationCode);
        if (BooleanParser.getInstance().parseBoolean(owner.getIsPaypwd())) {
            owner.verifyPassword(callback);
        } else {
            callback.onRefresh();
        }
    }
}

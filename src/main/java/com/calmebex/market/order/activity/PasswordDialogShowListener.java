/*
 * Fills in the payment-password dialog when it appears and chooses one of two layouts by type. The
 * constructor creates one PasswordCheckCallback and one PasswordDialogClickListener, and both
 * share this object's fields. onShow then stores the dialog and the memo and password views that
 * those helpers read. Type 3012 shows only the message with a change-password button; any other
 * type shows the password input with confirm, cancel and forget buttons.
 */
package com.calmebex.market.order.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.utils.Utils;

/**
 * Listen to password dialog's show event.
 * <p/>
 * Init Callback data to view to manage.
 */
class PasswordDialogShowListener implements DialogInterface.OnShowListener {

    final PayListForSubmitChooseActivity activity;
    final int type;
    final String message;

    /**
     * Receives the order result after a password submit; it is created once per listener.
     */
    PaymentBaseActivity.OrderCreateCallback callback;
    EditText passwordEdit;
    TextView memoView;
    private View.OnClickListener clickListener;
    private TextView confirmView;

    /**
     * Set in onShow and null until the dialog has been shown as a MaterialDialog, which is why the
     * helpers null-check it.
     */
    MaterialDialog dialog;

    PasswordDialogShowListener(PayListForSubmitChooseActivity activity, int type, String message) {
        this.activity = activity;
        this.type = type;
        this.message = message;
        callback = new PasswordCheckCallback(this);
        clickListener = new PasswordDialogClickListener(this);

    }

    @Override
    public void onShow(DialogInterface dialog) {

        // A dialog that is not a MaterialDialog is ignored, so dialog, memoView and passwordEdit
        // stay unset.
        if (dialog instanceof MaterialDialog) {

            PasswordDialogShowListener.this.dialog = (MaterialDialog) dialog;

            View content = PasswordDialogShowListener.this.dialog.getCustomView();

            View layoutInput = content.findViewById(R.id.layout_input);
            View layoutChangePass = content.findViewById(R.id.layout_change_pass);
            View layoutPosNeg = content.findViewById(R.id.layout_pos_neg);

            memoView = (TextView) content.findViewById(R.id.tv_memo);

            // In this branch passwordEdit and confirmView are not looked up, and only the
            // change-password button gets the click listener.
            if (type == 3012) {
                memoView.setTextColor(0xff696969);
                layoutInput.setVisibility(View.GONE);
                layoutChangePass.setVisibility(View.VISIBLE);
                layoutPosNeg.setVisibility(View.GONE);
                memoView.setText(message);
                ((TextView) content.findViewById(R.id.btn_change_pass)).setOnClickListener(clickListener);
            } else {
                memoView.setTextColor(0xffdb384c);
                layoutInput.setVisibility(View.VISIBLE);
                layoutChangePass.setVisibility(View.GONE);
                layoutPosNeg.setVisibility(View.VISIBLE);

                passwordEdit = (EditText) content.findViewById(R.id.et_password);
                ((TextView) content.findViewById(R.id.btn_forget)).setOnClickListener(clickListener);

                // For other types the memo keeps its layout text; type 3011 replaces it with the
                // message when the message is non-empty.
                if (type == 3011 && !Utils.isEmpty(message))
                    memoView.setText(message);

                confirmView = (TextView) content.findViewById(R.id.tv_confirm);
                confirmView.setOnClickListener(clickListener);

                TextView cancelView = (TextView) content.findViewById(R.id.tv_cancel);
                cancelView.setOnClickListener(clickListener);
            }
        }
    }
}

/*
 * Wires up the card-number dialog's custom layout once the dialog is shown. The cancel and confirm
 * buttons route to the dialog listener, the clear icon and the text field get their listeners, and
 * the keyboard is requested 250 ms later. Nothing is wired if there is no callback, if the dialog
 * is not a MaterialDialog, or if it has no custom view.
 */
package com.calmebex.market.order.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;

class CardDialogShowListener implements DialogInterface.OnShowListener {
    final VVIPCardSelectionSelFragment.DialogListener callback;
    final VVIPCardSelectionSelFragment.SelCardAdapter owner;

    CardDialogShowListener(VVIPCardSelectionSelFragment.SelCardAdapter owner, VVIPCardSelectionSelFragment.DialogListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (callback != null) {
            if (dialog instanceof MaterialDialog) {
                View layout = ((MaterialDialog) dialog).getCustomView();
                if (layout != null) {
                    final View cancelBtn = layout.findViewById(R.id.tv_cancel);
                    // Cancel closes the dialog before the callback's onCancel runs.
                    cancelBtn.setOnClickListener(new CardDialogCancelClickListener(this, dialog));

                    // 确定按钮连接输入框点击动作
                    final View confirmBtn = layout.findViewById(R.id.tv_confirm);
                    // Confirm starts disabled, and CardInputWatcher receives confirmBtn so it can
                    // react to the entered text.
                    confirmBtn.setEnabled(false);
                    confirmBtn.setOnClickListener(new CardDialogConfirmClickListener(this, dialog));

                    // 输入框，相应内容变化时相关动作
                    final EditText editText = (EditText) layout.findViewById(R.id.et_card_no);
                    final ImageView clearIcon = (ImageView) layout.findViewById(R.id.iv_clear);

                    // The clear icon starts hidden; ClearIconFocusListener shows it only while the
                    // field has focus.
                    clearIcon.setVisibility(View.GONE);
                    // CardDialogClearTextListener is given the EditText that it acts on.
                    clearIcon.setOnClickListener(new CardDialogClearTextListener(this, editText));
                    editText.addTextChangedListener(new CardInputWatcher(this, clearIcon, confirmBtn));
                    editText.setOnFocusChangeListener(new ClearIconFocusListener(this, clearIcon));

                    // 弹出键盘
                    editText.postDelayed(new DialogShowKeyboardRunnable(this, editText), 250);
                }
            }
        }
    }
}

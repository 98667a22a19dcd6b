/*
 * Wires up the custom payment-password dialog when it is shown, choosing a layout by dialogType.
 * For 3012 only the memo and a change-password button are visible; any other type shows the
 * password input, a forget-password link and confirm and cancel buttons. All clickable views share
 * one click listener built from this object, and PasswordPaymentCallback reads the stored dialog
 * to close it once an order result arrives.
 */
package com.calmebex.market.order.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.utils.Utils;

class PasswordDialogListener implements DialogInterface.OnShowListener {
  final SubmitOrderActivity activity;
  /**
   * 3012 selects the change-password layout; 3011 also puts memo into the input layout.
   */
  final int dialogType;
  final String memo;
  TextView memoView;
  EditText passwordInput;
  PaymentBaseActivity.OrderCreateCallback callback;
  private View.OnClickListener clickListener;
  private TextView confirmButton;
  /**
   * Assigned in onShow and null until then, which is why PasswordPaymentCallback checks it before
   * dismissing.
   */
  MaterialDialog dialog;

  PasswordDialogListener(SubmitOrderActivity activity, int dialogType, String memo) {
    this.activity = activity;
    this.dialogType = dialogType;
    this.memo = memo;
    this.callback = new PasswordPaymentCallback(this);
    // Both helpers receive this listener, giving them the views and dialog captured in onShow.
    this.clickListener = new SubmitOrderPasswordDialogClickListener(this);
  }

  @Override
  public void onShow(DialogInterface dialog) {
    if (!(dialog instanceof MaterialDialog)) {
      return;
    }
    this.dialog = (MaterialDialog) dialog;
    View v = this.dialog.getCustomView();
    View layoutInput = v.findViewById(R.id.layout_input);
    View layoutChangePass = v.findViewById(R.id.layout_change_pass);
    View layoutPosNeg = v.findViewById(R.id.layout_pos_neg);
    memoView = (TextView) v.findViewById(R.id.tv_memo);

    if (dialogType == 3012) {
      memoView.setTextColor(0xFF696969);
      layoutInput.setVisibility(View.GONE);
      layoutChangePass.setVisibility(View.VISIBLE);
      layoutPosNeg.setVisibility(View.GONE);
      memoView.setText(memo);
      TextView btnModifyPwd = (TextView) v.findViewById(R.id.btn_change_pass);
      btnModifyPwd.setOnClickListener(clickListener);
    } else {
      memoView.setTextColor(0xFFDB384C);
      layoutInput.setVisibility(View.VISIBLE);
      layoutChangePass.setVisibility(View.GONE);
      layoutPosNeg.setVisibility(View.VISIBLE);
      passwordInput = (EditText) v.findViewById(R.id.et_password);
      TextView forgetPassword = (TextView) v.findViewById(R.id.btn_forget);
      forgetPassword.setOnClickListener(clickListener);
      // For 3011 the memo text is set only when non-empty; for other input types the memo view
      // keeps whatever text the layout gives it.
      if (dialogType == 3011) {
        if (!Utils.isEmpty(memo)) {
          memoView.setText(memo);
        }
      }
      confirmButton = (TextView) v.findViewById(R.id.tv_confirm);
      confirmButton.setOnClickListener(clickListener);
      TextView cancelButton = (TextView) v.findViewById(R.id.tv_cancel);
      cancelButton.setOnClickListener(clickListener);
    }
  }
}

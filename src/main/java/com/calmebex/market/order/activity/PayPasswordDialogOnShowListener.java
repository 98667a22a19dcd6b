/*
 * Sets up the pay-password dialog each time it shows and holds the state that its click listener
 * and verify callback share. It keeps the dialog, the memo view and the password field found in
 * the custom view. It also keeps the pay id, order id, pay token, and the error code and message
 * from a previous attempt. The error code picks the layout: 3012 shows only the change-password
 * button, and any other code shows the input with confirm, cancel and forget buttons.
 */
package com.calmebex.market.order.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.utils.Utils;

class PayPasswordDialogOnShowListener implements DialogInterface.OnShowListener {
  final PayListForModifyOrderActivity activity;
  /**
   * This callback is created once per listener and passed with each submit, so results come back
   * to this instance's dialog.
   */
  PaymentBaseActivity.SubmitResultCallback callback;
  private View.OnClickListener clickListener;
  private TextView confirmButton;
  final String errorMessage;
  /**
   * Set only when the shown dialog is a MaterialDialog; the click listener and verify callback
   * check it for null before dismissing.
   */
  MaterialDialog dialog;
  /**
   * Null unless the input layout was shown.
   */
  EditText passwordInput;
  final int payId;
  final String orderId;
  final String payToken;
  TextView memoView;
  final int errorCode;

  PayPasswordDialogOnShowListener(PayListForModifyOrderActivity activity, int payId, String orderId, String payToken, int errorCode, String errorMessage) {
    this.activity = activity;
    this.payId = payId;
    this.orderId = orderId;
    this.payToken = payToken;
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
    // Both helpers keep a reference to this instance and read its fields later, after onShow has
    // filled them in.
    this.callback = new PayPasswordVerifyCallback(this);
    this.clickListener = new PayPasswordDialogClickListener(this);
  }

  @Override
  public void onShow(DialogInterface dialog) {
    if ((dialog instanceof MaterialDialog)) {
      this.dialog = ((MaterialDialog)dialog);
      // The custom view must contain layout_input, layout_change_pass, layout_pos_neg and tv_memo,
      // because they are used without null checks.
      View customView = this.dialog.getCustomView();
      View inputLayout = customView.findViewById(R.id.layout_input);
      View changePassLayout = customView.findViewById(R.id.layout_change_pass);
      View posNegLayout = customView.findViewById(R.id.layout_pos_neg);
      this.memoView = ((TextView)customView.findViewById(R.id.tv_memo));
      // error code 3012 only offers changing the password, otherwise the input is shown
      if (this.errorCode == 3012) {
        this.memoView.setTextColor(-9868951);
        // Only the change-password block shows.
        inputLayout.setVisibility(View.GONE);
        changePassLayout.setVisibility(View.VISIBLE);
        posNegLayout.setVisibility(View.GONE);
        this.memoView.setText(this.errorMessage);
        ((TextView)customView.findViewById(R.id.btn_change_pass)).setOnClickListener(this.clickListener);
      } else {
        this.memoView.setTextColor(-2410420);
        inputLayout.setVisibility(View.VISIBLE);
        changePassLayout.setVisibility(View.GONE);
        posNegLayout.setVisibility(View.VISIBLE);
        this.passwordInput = ((EditText)customView.findViewById(R.id.et_password));
        ((TextView)customView.findViewById(R.id.btn_forget)).setOnClickListener(this.clickListener);
        // The error message is shown only for code 3011 with a non-empty message. Other codes,
        // such as the 0 passed on a first showing, leave the memo's existing text.
        if ((this.errorCode == 3011) && (!Utils.isEmpty(this.errorMessage))) {
          this.memoView.setText(this.errorMessage);
        }
        this.confirmButton = ((TextView)customView.findViewById(R.id.tv_confirm));
        this.confirmButton.setOnClickListener(this.clickListener);
        ((TextView)customView.findViewById(R.id.tv_cancel)).setOnClickListener(this.clickListener);
      }
    }
  }
}

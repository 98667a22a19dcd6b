package com.calmebex.market.order.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.utils.Utils;

/**
 * Sets up the pay-password dialog's views on show. errorCode decides which layout block is
 * visible.
 */
class PayPasswordDialogOnShowListener implements DialogInterface.OnShowListener {
  final PayListForModifyOrderActivity activity;
  PaymentBaseActivity.SubmitResultCallback callback;
  private View.OnClickListener clickListener;
  private TextView confirmButton;
  final String errorMessage;
  MaterialDialog dialog;
  EditText passwordInput;
  final int payId;
  final String orderId;
  final String payToken;
  TextView memoView;
  final int errorCode;

  PayPasswordDialogOnShowListener(PayListForModifyOrderActivity paramPayListForModifyOrderActivity, int paramInt1, String paramString1, String paramString2, int paramInt2, String paramString3) {
    this.activity = paramPayListForModifyOrderActivity;
    this.payId = paramInt1;
    this.orderId = paramString1;
    this.payToken = paramString2;
    this.errorCode = paramInt2;
    this.errorMessage = paramString3;
    // Both helpers hold this listener, so they read the dialog, memo and input fields filled in
    // onShow.
    this.callback = new PayPasswordVerifyCallback(this);
    this.clickListener = new PayPasswordDialogClickListener(this);
  }

  @Override
  public void onShow(DialogInterface paramDialogInterface) {
    if ((paramDialogInterface instanceof MaterialDialog)) {
      // dialog, memoView and passwordInput are assigned here and read later by the click and
      // verify callbacks.
      this.dialog = ((MaterialDialog)paramDialogInterface);
      View localCustomView = this.dialog.getCustomView();
      View localView1 = localCustomView.findViewById(R.id.layout_input);
      View localView2 = localCustomView.findViewById(R.id.layout_change_pass);
      View localView3 = localCustomView.findViewById(R.id.layout_pos_neg);
      this.memoView = ((TextView)localCustomView.findViewById(R.id.tv_memo));
      // error code 3012 only offers changing the password, otherwise the input is shown
      if (this.errorCode == 3012) {
        // Packed ARGB color int. The 3012 note uses a different color from the error color used in
        // the other branch and for empty input.
        this.memoView.setTextColor(-9868951);
        // Visibility 8 is View.GONE and 0 is View.VISIBLE. Only the change-password block shows.
        localView1.setVisibility(8);
        localView2.setVisibility(0);
        localView3.setVisibility(8);
        this.memoView.setText(this.errorMessage);
        ((TextView)localCustomView.findViewById(R.id.btn_change_pass)).setOnClickListener(this.clickListener);
      } else {
        this.memoView.setTextColor(-2410420);
        localView1.setVisibility(0);
        localView2.setVisibility(8);
        localView3.setVisibility(0);
        // passwordInput is set only in this branch. In the 3012 layout it stays null, so the
        // confirm click does nothing.
        this.passwordInput = ((EditText)localCustomView.findViewById(R.id.et_password));
        ((TextView)localCustomView.findViewById(R.id.btn_forget)).setOnClickListener(this.clickListener);
        // For 3011 the server's non-empty message goes into the memo. Other codes leave the memo
        // text unchanged.
        if ((this.errorCode == 3011) && (!Utils.isEmpty(this.errorMessage))) {
          this.memoView.setText(this.errorMessage);
        }
        this.confirmButton = ((TextView)localCustomView.findViewById(R.id.tv_confirm));
        this.confirmButton.setOnClickListener(this.clickListener);
        ((TextView)localCustomView.findViewById(R.id.tv_cancel)).setOnClickListener(this.clickListener);
      }
    }
  }
}

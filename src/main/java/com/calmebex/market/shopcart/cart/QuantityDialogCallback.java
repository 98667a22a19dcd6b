/*
 * Handles the buttons of the quantity-entry dialog for one cart row. Confirm reads the number
 * control from the custom view, hides the keyboard, closes the dialog and sends the row id and
 * quantity to the fragment. Cancel only hides the keyboard and closes the dialog.
 */
package com.calmebex.market.shopcart.cart;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.shopcart.bean.ShopcartMerchandiseMain;
import com.calmebex.market.shopcart.view.CartNumControl;
import com.calmebex.market.utils.ToastUtils;

class QuantityDialogCallback extends MaterialDialog.ButtonCallback {

    final CartFragment fragment;
    final ShopcartMerchandiseMain merchandise;

    QuantityDialogCallback(CartFragment fragment, ShopcartMerchandiseMain merchandise) {
        this.fragment = fragment;
        this.merchandise = merchandise;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        View v = dialog.getCustomView();
        // Without a custom view, confirm does nothing, while cancel still closes the dialog.
        if (v != null) {
            CartNumControl cnc = (CartNumControl) v.findViewById(R.id.cnc);
            // A value of zero or less shows a toast, and the dialog is not dismissed here. Values
            // above 99 are capped, so entering 150 updates the row to 99.
            if (cnc.getNum() > 0) {
                InputMethodManager imm = (InputMethodManager) cnc.getEditNum().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(cnc.getEditNum().getWindowToken(), 0);
                dialog.dismiss();
                fragment.updateQty(merchandise.getRowid(), cnc.getNum() > 99 ? 99 : cnc.getNum());
            } else {
                ToastUtils.showShortToast("不可购买小于1件");
            }
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        View v = dialog.getCustomView();
        if (v != null) {
            CartNumControl cnc = (CartNumControl) v.findViewById(R.id.cnc);
            InputMethodManager imm = (InputMethodManager) cnc.getEditNum().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(cnc.getEditNum().getWindowToken(), 0);
        }
        dialog.dismiss();
    }
}

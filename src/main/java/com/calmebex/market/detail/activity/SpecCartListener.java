/*
 * Works as the cart view callback of the spec screen's add-to-cart dialog. It mirrors the dialog's
 * count into the screen's NumControl, shows server messages as short toasts, and closes the screen
 * with RESULT_ADD_SHOP.
 */
package com.calmebex.market.detail.activity;

import com.calmebex.market.shopcart.callback.BaseCartViewCallback;
import com.calmebex.market.utils.ToastUtils;

/** The add-to-cart dialog of the spec screen: when the goods is added the screen closes. */
class SpecCartListener extends BaseCartViewCallback {
    final SpecificationActivity activity;

    SpecCartListener(SpecificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemCountChanged(int productNum) {
        // Keeps the screen's count control equal to the count chosen in the dialog.
        activity.numControl.setNum(productNum);
    }

    @Override
    public void showMessage(int response_code, String message) {
        // The response code is not checked; every message is shown the same way.
        ToastUtils.showShortToast(message);
    }

    @Override
    public void setEditMode(boolean isEdit) {
        // The isEdit value is ignored. Any call finishes the screen with RESULT_ADD_SHOP.
        activity.finishWithResult(SpecificationActivity.RESULT_ADD_SHOP);
    }
}

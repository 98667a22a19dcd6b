/*
 * Button callback for a dialog in the cart: positive calls reselectUnableBuyProducts, while
 * negative closes the dialog, clears partBuyShowing and calls scrollToPackage(false).
 */
package com.calmebex.market.shopcart.cart;

import com.afollestad.materialdialogs.MaterialDialog;

class ClearCartDialogListener extends MaterialDialog.ButtonCallback
{

    final CartFragment fragment;
    ClearCartDialogListener(final CartFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPositive(final MaterialDialog dialog)
    {
        super.onPositive(dialog);
        this.fragment.reselectUnableBuyProducts();
    }

    @Override
    public void onNegative(final MaterialDialog dialog)
    {
        super.onNegative(dialog);
        dialog.dismiss();
        // Clearing the flag lets the fragment know this dialog is no longer on screen.
        this.fragment.partBuyShowing = false;
        this.fragment.scrollToPackage(false);
    }
}

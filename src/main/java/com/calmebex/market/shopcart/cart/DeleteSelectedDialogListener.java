/*
 * Button callback for a confirmation dialog: positive closes it and deletes the fragment's
 * selected items through deleteItems, negative only closes it.
 */
package com.calmebex.market.shopcart.cart;

import com.afollestad.materialdialogs.MaterialDialog;

class DeleteSelectedDialogListener extends MaterialDialog.ButtonCallback
{

    final CartFragment fragment;

    DeleteSelectedDialogListener(final CartFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPositive(final MaterialDialog dialog)
    {
        super.onPositive(dialog);
        dialog.dismiss();

        CartFragment.fromType = "21";

        // selectedItems is read when the button is pressed, not when the dialog was built.
        this.fragment.deleteItems(this.fragment.selectedItems, false);
    }

    @Override
    public void onNegative(final MaterialDialog dialog)
    {
        super.onNegative(dialog);
        dialog.dismiss();
    }
}

/*
 * Button callback for a confirmation dialog: positive closes it and passes the fragment's
 * currently selected items to moveItemsToFav, negative only closes it.
 */
package com.calmebex.market.shopcart.cart;

import com.afollestad.materialdialogs.MaterialDialog;

class DeleteCartItemsDialogListener extends MaterialDialog.ButtonCallback
{

    final CartFragment fragment;
    DeleteCartItemsDialogListener(final CartFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPositive(final MaterialDialog dialog)
    {
        super.onPositive(dialog);
        dialog.dismiss();

        // This static marker is shared by the fragment and is set just before the request.
        CartFragment.fromType = "21";

        this.fragment.moveItemsToFav(this.fragment.selectedItems, false);
    }

    @Override
    public void onNegative(final MaterialDialog dialog)
    {
        super.onNegative(dialog);
        dialog.dismiss();
    }
}

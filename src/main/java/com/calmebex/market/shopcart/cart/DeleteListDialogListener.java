/*
 * Button callback that, on confirm, passes the list it was built with to modifySelection with
 * false; on cancel, it refreshes the cart adapter and closes the dialog.
 */
package com.calmebex.market.shopcart.cart;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

class DeleteListDialogListener extends MaterialDialog.ButtonCallback
{

    final CartFragment fragment;

    final ArrayList selectedItems;

    DeleteListDialogListener(final CartFragment fragment, final ArrayList selectedItems)
    {
        this.fragment = fragment;
        this.selectedItems = selectedItems;
    }

    @Override
    public void onPositive(final MaterialDialog dialog)
    {
        super.onPositive(dialog);
        dialog.dismiss();

        this.fragment.modifySelection(this.selectedItems, false);
    }

    @Override
    public void onNegative(final MaterialDialog dialog)
    {
        super.onNegative(dialog);
        // Redraws the rows from the adapter's current data before the dialog goes away.
        this.fragment.cartAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}

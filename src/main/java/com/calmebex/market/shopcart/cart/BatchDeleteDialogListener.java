/*
 * Button callback for a confirmation dialog that, on the positive button, deletes the list of
 * items it was built with through the fragment's deleteListItems; the negative button only closes
 * the dialog.
 */
package com.calmebex.market.shopcart.cart;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

class BatchDeleteDialogListener extends MaterialDialog.ButtonCallback
{

    final CartFragment fragment;
    final List         items;

    BatchDeleteDialogListener(final CartFragment fragment, final List items)
    {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onPositive(final MaterialDialog dialog)
    {
        super.onPositive(dialog);
        dialog.dismiss();

        // This static marker is shared by the fragment and is set just before the delete request.
        CartFragment.fromType = "21";

        this.fragment.deleteListItems(this.items, false);
    }

    @Override
    public void onNegative(final MaterialDialog dialog)
    {
        super.onNegative(dialog);
        dialog.dismiss();
    }
}

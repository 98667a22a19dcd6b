/*
 * Dialog callback whose positive button just closes the dialog; the negative button keeps the base
 * class behaviour.
 */
package com.calmebex.market.shopcart.cart;

import com.afollestad.materialdialogs.MaterialDialog;

class InfoDismissListener extends MaterialDialog.ButtonCallback
{

    final CartFragment fragment;

    InfoDismissListener(final CartFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPositive(final MaterialDialog dialog)
    {
        super.onPositive(dialog);
        dialog.dismiss();
    }
}

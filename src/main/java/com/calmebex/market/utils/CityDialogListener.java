/*
 * Button handler for the dialog that CartOrderUtil.showCityDialog builds. On the positive button
 * it runs the base handling and then dismisses the dialog.
 */
package com.calmebex.market.utils;

import com.afollestad.materialdialogs.MaterialDialog;

class CityDialogListener extends MaterialDialog.ButtonCallback {
    final CartOrderUtil outer;

    CityDialogListener(CartOrderUtil outer) {
        this.outer = outer;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        dialog.dismiss();
    }
}

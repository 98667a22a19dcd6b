/*
 * Button callback for the presale help dialog. The dialog is built with autoDismiss(false), so the
 * positive button closes it here.
 */
package com.calmebex.market.detail.actions.modules.presale;

import com.afollestad.materialdialogs.MaterialDialog;

class HelpDialogListener extends MaterialDialog.ButtonCallback{

    final PresaleModule module;

    HelpDialogListener(PresaleModule module) {
        this.module = module;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        dialog.dismiss();
    }
}

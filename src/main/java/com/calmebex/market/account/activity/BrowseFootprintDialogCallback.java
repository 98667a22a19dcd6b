/*
 * Button callback for a MaterialDialog: the positive button hands the list given at construction
 * to the activity's requestDelete, and the negative button does only the superclass handling.
 */
package com.calmebex.market.account.activity;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

class BrowseFootprintDialogCallback extends MaterialDialog.ButtonCallback {
    final BrowseFootprintListActivity activity;
    final ArrayList list;

    BrowseFootprintDialogCallback(BrowseFootprintListActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        activity.requestDelete(list);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
    }
}

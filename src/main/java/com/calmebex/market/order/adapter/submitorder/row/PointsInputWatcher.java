/*
 * After each edit, enables the confirm view when the trimmed text is non-empty and disables it
 * otherwise.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Input watcher of the points dialog: confirm is enabled only while a number of points is typed.
 */
class PointsInputWatcher implements TextWatcher {
    final PointsDialogShowListener parent;
    final View confirm;

    PointsInputWatcher(PointsDialogShowListener parent, View confirm) {
        this.parent = parent;
        this.confirm = confirm;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only emptiness is checked here, not the content: "  " disables confirm, and any visible
        // characters enable it.
        boolean typed = s.toString().trim().length() > 0;
        confirm.setEnabled(typed);
    }
}

/*
 * Reuses the shared password watcher as it is, with a constructor made for the VVIP password
 * dialog.
 */
package com.calmebex.market.order.activity;

import android.view.View;

import com.calmebex.market.order.adapter.submitorder.row.PasswordInputWatcher;

/**
 * Input watcher of the VVIP card password dialog: the clear icon and confirm button show only while a password is typed.
 */
class PasswordTextWatcher extends PasswordInputWatcher {

    /**
     * Only the clear and confirm views are passed on to the superclass.
     */
    PasswordTextWatcher(VvipPasswordDialogShowListener parent, View clear, View confirm) {
        super(clear, confirm);
    }
}

/*
 * Empties LoginActivity's username field on a key event when its text contains an asterisk, such
 * as a masked username, so the user starts from a blank field.
 */
package com.calmebex.market.account.auth.activity;

import android.view.KeyEvent;
import android.view.View;

import com.calmebex.market.utils.Utils;

class UsernameClearOnKeyListener implements View.OnKeyListener {

    final LoginActivity activity;

    UsernameClearOnKeyListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        String username = activity.usernameEdit.getText().toString();
        if (!Utils.isEmpty(username) && username.contains("*")) { // clear text that contains the mask character
            activity.usernameEdit.setText("");
        }
        // Returning false lets the key event go on to the field, so the pressed key is still
        // handled after clearing.
        return false;
    }
}

/*
 * Shows the soft keyboard for a given input field, and hides it for whichever view has focus in an
 * activity; both do nothing when given null.
 */
package com.torsano.lib.core.cache;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyboardUtils {
    private static final KeyboardUtils INSTANCE = new KeyboardUtils();

    public static KeyboardUtils getInstance() {
        return INSTANCE;
    }

    public void showSoftInput(Context context, EditText editText) {
        if (context == null || editText == null) {
            return;
        }
        // The input method opens only for the focused view, so the field is made focusable and
        // focused first.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && focus != null) {
            // Hiding uses the focused view's window token; with no focused view nothing is hidden.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}

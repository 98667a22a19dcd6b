/*
 * Both helpers get the input method service and the activity's focused view, and do nothing useful
 * when either is missing. With no focused view the keyboard counts as not showing, and hiding is
 * skipped.
 */
package com.calmebex.moumou.main.chat.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Whether the soft keyboard is up for a screen, and hiding it.
 */
public class KeyboardHelper {

    public static boolean isKeyboardShowing(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // isActive reports whether the focused view is the input method's current target, and that
        // is taken as the keyboard being up.
        return imm != null && focus != null && imm.isActive(focus);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}

/*
 * Replaces Robolectric's Toast.makeText for every run so that a null text becomes an empty one.
 * The pop-ups' own views are then set as usual.
 */
package com.calmebex.market.testing;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Test helper: the app's pop-up toasts (ToastUtils.showSuccessPopup/showFailPopup) make a toast
 * with null text and then set their own view, as Android allows; Robolectric's toast shadow
 * reads the text at once, so it gets an empty text here instead. Registered for every run in
 * robolectric.properties (shadows=), so the start command shows these pop-ups too.
 */
@Implements(Toast.class)
public class PopupToastShadow extends ShadowToast {

    /**
     * Only the text changes; the context and duration pass through to ShadowToast unchanged.
     */
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        return ShadowToast.makeText(context, text == null ? "" : text, duration);
    }
}

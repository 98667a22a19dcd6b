/*
 * A single callback; the tapped view is passed in, so one listener can serve several views.
 */
package com.calmebex.floatview;

import android.view.View;

/**
 * Told when the float view is tapped (not dragged); gets the view that was tapped.
 */
public interface OnFloatClickListener {
    void onClick(View v);
}

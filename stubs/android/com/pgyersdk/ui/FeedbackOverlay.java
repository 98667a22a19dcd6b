// Stand-in for the feedback SDK's overlay (com.pgyersdk.ui.FeedbackOverlay): the view shown while a shake dialog is up.
package com.pgyersdk.ui;

import android.view.View;

public class FeedbackOverlay {
    public static View view;
}

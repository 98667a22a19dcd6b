// Stand-in for the feedback SDK's shake dialog (com.pgyersdk.ui.CancelableFeedbackDialogBuilder): the form without
// screenshot box, shown over the FeedbackOverlay view.
package com.pgyersdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pgyersdk.res.Strings;

public class CancelableFeedbackDialogBuilder extends FeedbackDialogBuilder {

    public CancelableFeedbackDialogBuilder(Context context) {
        this(context, 0);
    }

    public CancelableFeedbackDialogBuilder(Context context, int style) {
        super(context, style);
        TextView overlay = new TextView(context);
        overlay.setText(Strings.get(1044));
        overlay.setVisibility(View.VISIBLE);
        content.addView(overlay, 0);
        FeedbackOverlay.view = overlay;
    }

    @Override
    protected boolean withScreenshot() {
        return false;
    }
}

/*
 * Caps the height of a CustomDialog's scrollable content area after a layout pass. If the content
 * text is taller than 248 pixels, the mscroll ScrollView is given a fixed 248-pixel height at full
 * width, so longer text scrolls inside it. The listener then unregisters itself, so the check runs
 * once per registration.
 */
package com.calmebex.market.view;

import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calmebex.market.R;

class ContentScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CustomDialog customDialog;
    final TextView contentView;

    ContentScrollLayoutListener(CustomDialog customDialog, TextView contentView){
        this.customDialog = customDialog;
        this.contentView = contentView;
    }

    @Override
    public void onGlobalLayout() {
        if (contentView.getHeight() > 248) {
            int viewWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            int viewHeight = 248;
            // These are LinearLayout params, so the ScrollView's parent must be a LinearLayout.
            // For example, text 600 px tall gets a 248 px window onto it.
            LinearLayout.LayoutParams linearLP = new LinearLayout.LayoutParams(
                    viewWidth, viewHeight);
            ScrollView v = (ScrollView) customDialog.findViewById(R.id.mscroll);
            v.setLayoutParams(linearLP);
        }
        // Below API 16 only the older removal method exists.
        if (Build.VERSION.SDK_INT < 16) {
            contentView.getViewTreeObserver()
                    .removeGlobalOnLayoutListener(
                            ContentScrollLayoutListener.this);
        } else {
            contentView.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(
                            ContentScrollLayoutListener.this);
        }
    }
}

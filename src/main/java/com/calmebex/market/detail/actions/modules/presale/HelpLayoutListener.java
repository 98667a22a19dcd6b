/*
 * Runs once after the help dialog text is laid out. If the text is taller than a cap derived from
 * the screen height, it limits the scroll view to that cap, then unregisters itself. The removal
 * call is picked by SDK level.
 */
package com.calmebex.market.detail.actions.modules.presale;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calmebex.market.utils.Utils;

class HelpLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

    final PresaleModule module;
    final TextView helpText;
    final ScrollView helpScroll;

    HelpLayoutListener(PresaleModule module, TextView helpText, ScrollView helpScroll) {
        this.module = module;
        this.helpText = helpText;
        this.helpScroll = helpScroll;
    }

    @Override
    public void onGlobalLayout() {
        int maxHeight;
        // The cap is two thirds of the screen height, with a floor of 248. For example, a height
        // of 1920 gives a cap of 1280, while a height of 300 gives 200, which is at most 240, so
        // the cap becomes 248.
        if (((Utils.getScreenHeight() * 2) / 3) <= 240) {
            maxHeight = 248;
        } else
            maxHeight = (Utils.getScreenHeight() * 2) / 3;
        if (helpText.getHeight() > maxHeight) {
            // A width of -1 means MATCH_PARENT. The scroll view is resized only when the text is
            // taller than the cap; shorter text keeps its layout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, maxHeight);
            helpScroll.setLayoutParams(params);
        }
        // Below API 16 only the older removal name exists, so the module's legacy method is called
        // there.
        if (Build.VERSION.SDK_INT < 16) {
            module.removeLayoutListenerLegacy(helpText.getViewTreeObserver(), this);
        } else {
            module.removeLayoutListener(helpText.getViewTreeObserver(), this);
        }
    }
}

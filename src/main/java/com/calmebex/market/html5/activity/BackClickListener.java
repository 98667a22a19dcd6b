/*
 * Handles the title bar back button for AppWebActivity, picking one action per click in priority
 * order: leave search mode, run a page-supplied JavaScript callback, send a page-supplied URL
 * through the web view client, step back in web history, or fall back to the activity's own back.
 * A back button set by the page is used once and then cleared.
 */
package com.calmebex.market.html5.activity;

import android.view.View;

import com.calmebex.market.utils.Utils;

class BackClickListener implements View.OnClickListener {
    final AppWebActivity activity;

    BackClickListener(AppWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishIfNeeded();
        if (activity.webView != null) {
            if (activity.isSearchMode) {
                activity.setSearchMode(false);
            } else if (activity.backButton != null && "1".equals(activity.backButton.back_type)) {
                activity.webView.loadUrl("javascript:" + activity.backButton.callback + "();");
                activity.backButton = null;
            } else if (activity.backButton == null || !"2".equals(activity.backButton.back_type) || Utils.isEmpty(activity.backButton.back_value)) {
                if (activity.webView.canGoBack()) {
                    activity.webView.goBack();
                    activity.showTitleBar();
                    return;
                }
                activity.back();
            } else {
                activity.webViewClient.shouldOverrideUrlLoading(activity.webView, activity.backButton.back_value);
                activity.backButton = null;
            }
        }
    }
}

/*
 * Handles clicks on links in the service description; it ignores the view and URL and posts
 * message 430 to the fragment's uiHandler.
 */
package com.calmebex.market.detail.fragment;

import android.view.View;

import com.calmebex.market.detail.common.HtmlClickSpan;

class UrlClickListener implements HtmlClickSpan.OnUrlClickListener {
    final ServiceFragment fragment;

    UrlClickListener(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUrlClick(View view, String url) {
        fragment.uiHandler.obtainMessage(430).sendToTarget();
    }
}

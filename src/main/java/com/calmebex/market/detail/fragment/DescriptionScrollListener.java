/*
 * Reports to the enclosing MerDetailFragment, two fragment levels up, whether the description web
 * view is at its top each time it scrolls.
 */
package com.calmebex.market.detail.fragment;

import com.calmebex.common.ObservableWebView;

class DescriptionScrollListener implements ObservableWebView.OnScrollChangedListener {

    final private DescriptionWebFragment fragment;

    DescriptionScrollListener(DescriptionWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(ObservableWebView view, int x, int y, int oldx, int oldy) {
        // Only a grandparent of type MerDetailFragment is told; a scrollY of 0 sends true and any
        // other offset sends false.
        if (fragment.getParentFragment().getParentFragment() instanceof MerDetailFragment) {
            ((MerDetailFragment) fragment.getParentFragment().getParentFragment())
                    .setPageTwoScrollTop(
                            fragment.webView.getScrollY() == 0 ? true : false);
        }
    }
}

/*
 * Footer click handler: for status 2 it shows the footer's loading state and asks the fragment for
 * the next comment page.
 */
package com.calmebex.market.detail.comments;

import android.view.View;

import com.calmebex.market.home.view.HomeFooterView;

class LoadMoreClickListener implements HomeFooterView.FooterClickListener {
    final CommentsFragment fragment;

    LoadMoreClickListener(CommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFooterClick(View footerView, int status) {
        if (status == 2) {
            fragment.listAdapter.getFooterView().showLoading(fragment.getActivity());
            // The return value is ignored; if the request fails, update switches the footer to
            // click-to-load.
            fragment.hasMore();
        }
    }
}

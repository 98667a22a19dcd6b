/*
 * Forwards a click on one welcome page to the adapter's listener. Every page reports onPageClick,
 * and the last page also reports onLastPageClick right after; with 3 pages, position 2 triggers
 * both.
 */
package com.calmebex.market.start.guide;

import android.view.View;

class GuideClickListener implements View.OnClickListener {
    final WelcomeAdapter adapter;
    final int position;

    GuideClickListener(WelcomeAdapter welcomeAdapter, int position) {
        this.adapter = welcomeAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The listener is read at click time, so setListener may come after pages are built; with
        // none set, clicks do nothing.
        if (this.adapter.listener != null) {
            this.adapter.listener.onPageClick();
            if (this.position == this.adapter.pages.size() - 1) {
                this.adapter.listener.onLastPageClick();
            }
        }
    }
}

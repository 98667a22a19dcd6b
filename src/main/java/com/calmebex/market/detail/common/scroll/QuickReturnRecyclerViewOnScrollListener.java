/*
 * Built through Builder, which fixes the view type, the views and the translation limits once. The
 * listener then keeps the running totals headerDiffTotal and footerDiffTotal, which each
 * onScrolled call moves by dy and clamps. Extra listeners are called before the on/off switch is
 * checked, so they keep hearing scrolls while quick return is off. setScroll(false) zeroes both
 * totals and translations, so switching it back on starts from the views' home positions.
 */
package com.calmebex.market.detail.common.scroll;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Quick return for a RecyclerView: while switched on, the header (and/or footer) moves away as
 * the list scrolls down and comes back as it scrolls up, within its minimum translation. Extra
 * scroll listeners registered here hear every scroll too.
 */
public class QuickReturnRecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {

    private final QuickReturnViewType type;
    private final View header;
    /**
     * Expected to be 0 or negative: the header's translation is clamped between this value and 0,
     * so it moves up by at most this value's magnitude.
     */
    private final int minHeaderTranslation;
    private final View footer;
    /**
     * Expected to be 0 or positive: the footer's translation stays between 0 and this value.
     */
    private final int minFooterTranslation;
    private final List<RecyclerView.OnScrollListener> extraListeners = new ArrayList<RecyclerView.OnScrollListener>();
    private int headerDiffTotal;
    private int footerDiffTotal;
    /**
     * Starts on, so a newly built listener moves its views until setScroll(false) is called.
     */
    private boolean scroll = true;

    private QuickReturnRecyclerViewOnScrollListener(Builder builder) {
        type = builder.type;
        header = builder.header;
        minHeaderTranslation = builder.minHeaderTranslation;
        footer = builder.footer;
        minFooterTranslation = builder.minFooterTranslation;
    }

    public void registerExtraOnScrollListener(RecyclerView.OnScrollListener listener) {
        extraListeners.add(listener);
    }

    /** Switches the quick return on; off puts the views back in place. */
    public void setScroll(boolean scroll) {
        this.scroll = scroll;
        if (!scroll) {
            headerDiffTotal = 0;
            footerDiffTotal = 0;
            if (header != null) header.setTranslationY(0);
            if (footer != null) footer.setTranslationY(0);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        for (RecyclerView.OnScrollListener l : extraListeners) l.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        for (RecyclerView.OnScrollListener l : extraListeners) l.onScrolled(recyclerView, dx, dy);
        if (!scroll) return;
        if (header != null && type != QuickReturnViewType.FOOTER) {
            // Example: with a total of 0, a minimum of -100 and dy 30, max(-30, -100) gives -30
            // and min(-30, 0) gives -30, so the header moves up 30. A later dy of -50 gives
            // min(20, 0) = 0, which puts the header back in place.
            headerDiffTotal = Math.min(Math.max(headerDiffTotal - dy, minHeaderTranslation), 0);
            header.setTranslationY(headerDiffTotal);
        }
        if (footer != null && type != QuickReturnViewType.HEADER) {
            // This mirrors the header: with a minimum of 100 and dy 30 from 0, the footer moves
            // down to 30, and scrolling up brings it back no further than 0.
            footerDiffTotal = Math.max(Math.min(footerDiffTotal + dy, minFooterTranslation), 0);
            footer.setTranslationY(footerDiffTotal);
        }
    }

    public static class Builder {
        private final QuickReturnViewType type;
        private View header;
        private int minHeaderTranslation;
        private View footer;
        private int minFooterTranslation;

        public Builder(QuickReturnViewType type) {
            this.type = type;
        }

        public Builder header(View header) {
            this.header = header;
            return this;
        }

        public Builder minHeaderTranslation(int minHeaderTranslation) {
            this.minHeaderTranslation = minHeaderTranslation;
            return this;
        }

        public Builder footer(View footer) {
            this.footer = footer;
            return this;
        }

        public Builder minFooterTranslation(int minFooterTranslation) {
            this.minFooterTranslation = minFooterTranslation;
            return this;
        }

        public QuickReturnRecyclerViewOnScrollListener build() {
            return new QuickReturnRecyclerViewOnScrollListener(this);
        }
    }
}

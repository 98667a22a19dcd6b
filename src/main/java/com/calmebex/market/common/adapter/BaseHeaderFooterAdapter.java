/*
 * Maps one flat RecyclerView position space onto three subclass sections, keeping every Adapter
 * entry point final. Counts are summed, positions are shifted to section-relative ones, and each
 * section's view types are moved into a disjoint range. That lets onCreateViewHolder tell the
 * section from the view type alone.
 */
package com.calmebex.market.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter of three sections: header items, content items, footer items. Subclasses
 * give each section's count, view types (0..999 within a section), holders and binding; positions
 * handed to them are relative to their section.
 */
public abstract class BaseHeaderFooterAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * The width of each section's view type range, which checkViewType enforces.
     */
    private static final int VIEW_TYPE_MAX_COUNT = 1000;
    private static final int HEADER_VIEW_TYPE_OFFSET = 0;
    /**
     * Headers use 0..999, footers 1000..1999 and content 2000..2999. The ranges only need to be
     * disjoint, not in display order.
     */
    private static final int FOOTER_VIEW_TYPE_OFFSET = HEADER_VIEW_TYPE_OFFSET + VIEW_TYPE_MAX_COUNT;
    private static final int CONTENT_VIEW_TYPE_OFFSET = FOOTER_VIEW_TYPE_OFFSET + VIEW_TYPE_MAX_COUNT;

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer ranges are tested explicitly, and anything else is treated as content.
        // For example, 2005 gives content type 5.
        if (viewType >= HEADER_VIEW_TYPE_OFFSET && viewType < FOOTER_VIEW_TYPE_OFFSET) {
            return onCreateHeaderItemViewHolder(parent, viewType - HEADER_VIEW_TYPE_OFFSET);
        } else if (viewType >= FOOTER_VIEW_TYPE_OFFSET && viewType < CONTENT_VIEW_TYPE_OFFSET) {
            return onCreateFooterItemViewHolder(parent, viewType - FOOTER_VIEW_TYPE_OFFSET);
        }
        return onCreateContentItemViewHolder(parent, viewType - CONTENT_VIEW_TYPE_OFFSET);
    }

    @Override
    public final void onBindViewHolder(VH viewHolder, int position) {
        // Counts are read again on each call. They must match what getItemCount last reported, or
        // positions land in the wrong section.
        int headerCount = getHeaderItemCount();
        int contentCount = getContentItemCount();
        if (position < headerCount) {
            onBindHeaderItemViewHolder(viewHolder, position);
        } else if (position < headerCount + contentCount) {
            onBindContentItemViewHolder(viewHolder, position - headerCount);
        } else {
            onBindFooterItemViewHolder(viewHolder, position - headerCount - contentCount);
        }
    }

    @Override
    public final int getItemCount() {
        return getHeaderItemCount() + getContentItemCount() + getFooterItemCount();
    }

    @Override
    public final int getItemViewType(int position) {
        int headerCount = getHeaderItemCount();
        int contentCount = getContentItemCount();
        if (position < headerCount) {
            // An out-of-range subclass type throws IllegalStateException here instead of colliding
            // with another section's range.
            return checkViewType(getHeaderItemViewType(position)) + HEADER_VIEW_TYPE_OFFSET;
        } else if (position < headerCount + contentCount) {
            return checkViewType(getContentItemViewType(position - headerCount)) + CONTENT_VIEW_TYPE_OFFSET;
        }
        return checkViewType(getFooterItemViewType(position - headerCount - contentCount)) + FOOTER_VIEW_TYPE_OFFSET;
    }

    private static int checkViewType(int viewType) {
        if (viewType < 0 || viewType >= VIEW_TYPE_MAX_COUNT) {
            throw new IllegalStateException("viewType must be between 0 and " + VIEW_TYPE_MAX_COUNT);
        }
        return viewType;
    }

    /** Adapter position of a content item. */
    public int getContentItemPosition(int contentPosition) {
        // For example, with 2 headers, content item 0 is adapter position 2. This is the form
        // notifyItem calls need.
        return getHeaderItemCount() + contentPosition;
    }

    protected abstract int getHeaderItemCount();

    protected abstract int getFooterItemCount();

    protected abstract int getContentItemCount();

    protected abstract int getHeaderItemViewType(int position);

    protected abstract int getFooterItemViewType(int position);

    protected abstract int getContentItemViewType(int position);

    protected abstract VH onCreateHeaderItemViewHolder(ViewGroup parent, int headerViewType);

    protected abstract VH onCreateFooterItemViewHolder(ViewGroup parent, int footerViewType);

    protected abstract VH onCreateContentItemViewHolder(ViewGroup parent, int contentViewType);

    protected abstract void onBindHeaderItemViewHolder(VH headerViewHolder, int position);

    protected abstract void onBindFooterItemViewHolder(VH footerViewHolder, int position);

    protected abstract void onBindContentItemViewHolder(VH contentViewHolder, int position);
}

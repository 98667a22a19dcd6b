/*
 * Supplies default behavior, so a row overrides only what its adapter mode uses.
 */
package com.torsano.lib.core.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row of a RowAdapter: it builds its own view (list mode: getView; recycler mode:
 * createViewHolder/bindViewHolder) and reports its view type. Rows report the type under one of
 * the names getRowType, getViewType, getType or getItemViewType; the adapter asks getRowType,
 * which falls through the others.
 */
public abstract class AdapterRow {

    public View getView(int position, View convertView, ViewGroup parent) {
        // Returns convertView unchanged, which may be null.
        return convertView;
    }

    /**
     * Overriding any method in this chain changes every method above it, and overriding getRowType
     * itself bypasses the rest. With none overridden, the type is 0.
     */
    public int getRowType() {
        return getViewType();
    }

    public int getViewType() {
        return getType();
    }

    public int getType() {
        return getItemViewType();
    }

    public int getItemViewType() {
        return 0;
    }

    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Rows used in recycler mode must override this, because the default throws.
        throw new UnsupportedOperationException(getClass().getName() + " has no recycler view holder");
    }

    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    }

    public boolean isEnabled() {
        return true;
    }
}

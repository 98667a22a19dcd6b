/*
 * Adapts one RowList to both a ListView and a RecyclerView by asking each AdapterRow for its view,
 * type, enabled state and view holder. RecyclerView change notifications are the single source of
 * change events. The constructor registers an AdapterDataObserver that forwards every insert,
 * remove, move or range change to a DataSetObservable, which is where ListView observers register
 * through registerDataSetObserver. A subclass therefore edits rows and calls the RecyclerView
 * notify methods, and a ListView gets a full refresh either way.
 */
package com.torsano.lib.core.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Adapter over a RowList whose rows draw themselves. It serves a ListView (ListAdapter: getView)
 * as well as a RecyclerView (createViewHolder/bindViewHolder); notifyDataSetChanged reaches both.
 * Subclasses fill rows and, for a ListView, say how many row types there are.
 */
public abstract class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ListAdapter {
    protected Context mContext;
    protected RowList rows = new RowList();
    /**
     * ListView observers live here, apart from RecyclerView's own observers; only the observer
     * registered in the constructor triggers them.
     */
    private final DataSetObservable listObservable = new DataSetObservable();

    public RowAdapter(Context context) {
        mContext = context;
        // Every range event collapses to notifyChanged, because a ListAdapter observer only knows
        // whole-data changes; e.g. inserting 3 rows at position 5 makes a ListView rebind all of
        // its visible rows.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                listObservable.notifyChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                listObservable.notifyChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                listObservable.notifyChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                listObservable.notifyChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                listObservable.notifyChanged();
            }
        });
    }

    /**
     * The number of distinct view types the rows report, for a ListView; a RecyclerView does not
     * need it, so adapters used only there may keep the default.
     */
    protected int getRowTypeCount() {
        return 1;
    }

    public Context getContext() {
        return mContext;
    }

    public AdapterRow getRow(int position) {
        return rows.getRow(position);
    }

    /* ---------------- ListAdapter ---------------- */

    @Override
    public int getCount() {
        return rows.getCount();
    }

    @Override
    public Object getItem(int position) {
        return rows.getRow(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an id does not follow its row across inserts or removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return rows.getRow(position).getView(position, convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        return rows.getRow(position).getRowType();
    }

    @Override
    public int getViewTypeCount() {
        // Clamped to at least 1 because ListView rejects a type count below 1; for a ListView
        // every getRowType value must lie in 0..count-1, e.g. a count of 2 allows types 0 and 1.
        return Math.max(1, getRowTypeCount());
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False makes a ListView ask isEnabled for each position, which each row answers.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return rows.getRow(position).isEnabled();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        listObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        listObservable.unregisterObserver(observer);
    }

    /* ---------------- RecyclerView.Adapter ---------------- */

    @Override
    public int getItemCount() {
        return rows.getCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView passes only the type, so the holder is built by the first row currently in
        // the list that has that type; the search is linear in the row count, and a type with no
        // row left ends in IllegalStateException.
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getRow(i).getRowType() == viewType) {
                return rows.getRow(i).createViewHolder(parent);
            }
        }
        throw new IllegalStateException("no row of view type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        rows.getRow(position).bindViewHolder(holder, position);
    }
}

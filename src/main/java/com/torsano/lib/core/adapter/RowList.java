/*
 * Ordered, unsynchronized list of AdapterRow that a RowAdapter reads by position; positions are
 * ArrayList indexes, so an out-of-range position throws IndexOutOfBoundsException. Duplicates are
 * allowed, and removeRow(row) drops only the first equal entry.
 */
package com.torsano.lib.core.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The ordered rows of a RowAdapter.
 */
public class RowList {
    private final List<AdapterRow> rows = new ArrayList<AdapterRow>();

    public void addRow(AdapterRow row) {
        rows.add(row);
    }

    public void addRow(int position, AdapterRow row) {
        rows.add(position, row);
    }

    public void addRows(List<? extends AdapterRow> list) {
        rows.addAll(list);
    }

    public boolean removeRow(AdapterRow row) {
        return rows.remove(row);
    }

    public AdapterRow removeRow(int position) {
        return rows.remove(position);
    }

    public AdapterRow getRow(int position) {
        return rows.get(position);
    }

    public int indexOf(AdapterRow row) {
        return rows.indexOf(row);
    }

    public int getCount() {
        return rows.size();
    }

    public void clear() {
        rows.clear();
    }

    /**
     * Returns the live backing list, not a copy; changes made through it change the adapter's rows
     * directly.
     */
    public List<AdapterRow> getRows() {
        return rows;
    }
}

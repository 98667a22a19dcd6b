/*
 * Gives subclasses the inherited RowList under the name rowList; both fields point to one object,
 * so changes through either are the same changes.
 */
package com.torsano.lib.core.adapter;

import android.content.Context;

/**
 * A RowAdapter (same contract) that names its row list rowList.
 */
public abstract class RowBaseAdapter extends RowAdapter {
    protected RowList rowList;

    public RowBaseAdapter(Context context) {
        super(context);
        rowList = rows;
    }
}

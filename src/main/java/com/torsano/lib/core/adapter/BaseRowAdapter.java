/*
 * Only passes the context on to RowAdapter; it adds no behavior.
 */
package com.torsano.lib.core.adapter;

import android.content.Context;

/**
 * A RowAdapter (same contract).
 */
public abstract class BaseRowAdapter extends RowAdapter {

    public BaseRowAdapter(Context context) {
        super(context);
    }
}

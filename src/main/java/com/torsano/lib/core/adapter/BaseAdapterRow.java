package com.torsano.lib.core.adapter;

/**
 * A row of a RowAdapter (the same contract as AdapterRow).
 */
public abstract class BaseAdapterRow extends AdapterRow {
}

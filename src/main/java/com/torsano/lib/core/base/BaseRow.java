package com.torsano.lib.core.base;

import com.torsano.lib.core.adapter.AdapterRow;

/**
 * A row of a RowAdapter (the same contract as AdapterRow).
 */
public abstract class BaseRow extends AdapterRow {
}

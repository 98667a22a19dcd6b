/*
 * Base for every spec-list row: it holds the row's item and context, and reports the item's type
 * value as the row type the adapter uses to pick recycled views.
 */
package com.calmebex.market.detail.adapter.spec.row;

import android.content.Context;

import com.torsano.lib.core.adapter.AdapterRow;
import com.calmebex.market.detail.adapter.spec.item.BaseItem;

public abstract class MerSpecRow extends AdapterRow {

    protected BaseItem item;
    protected Context mContext;

    protected MerSpecRow(Context context, BaseItem item) {
        this.item = item;
        this.mContext = context;
    }

    public BaseItem getItem() {
        return item;
    }

    @Override
    public int getRowType() {
        return item.getType();
    }

    public enum Type {
        UNKNOWN(0),
        HEAD(1),
        SPECFICAT(2),
        CONTRACT(3);
        private final int value;

        Type(int value) {
            this.value = value;
        }

        /**
         * Maps an integer back to its constant by linear search and falls back to UNKNOWN for an
         * unmatched value; e.g. 7 gives UNKNOWN.
         */
        public static Type fromValue(int v) {
            for (Type item : values()) {
                if (item.getValue() == v) {
                    return item;
                }
            }
            return UNKNOWN;
        }

        public int getValue() {
            return value;
        }
    }
}

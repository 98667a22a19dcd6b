/*
 * Base for the data behind each spec-list row: a row type and the callback that row listeners use
 * to report selections.
 */
package com.calmebex.market.detail.adapter.spec.item;

import com.calmebex.market.detail.adapter.spec.row.MerSpecRow;
import com.calmebex.market.detail.callback.DetailCallback;

public abstract class BaseItem {

    protected MerSpecRow.Type type;
    protected DetailCallback listener;

    public BaseItem(MerSpecRow.Type type, DetailCallback listener) {
        setType(type);
        setListener(listener);
    }

    /**
     * Gives the enum's integer value, which MerSpecRow.getRowType passes on as the view type.
     */
    public int getType() {
        return type.getValue();
    }

    public void setType(MerSpecRow.Type type) {
        this.type = type;
    }

    public DetailCallback getListener() {
        return listener;
    }

    public void setListener(DetailCallback listener) {
        this.listener = listener;
    }
}

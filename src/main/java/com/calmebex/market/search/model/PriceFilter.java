/*
 * Filter group for the price range, built on BaseFilter with only a name; whether it is editable
 * is fixed at construction and defaults to true.
 */
package com.calmebex.market.search.model;

/**
 * The price range group: typed min and max instead of options.
 */
public class PriceFilter extends BaseFilter {

    private final boolean editable;

    public PriceFilter(String name) {
        this(name, true);
    }

    public PriceFilter(String name, boolean editable) {
        super("", name);
        this.editable = editable;
    }

    @Override
    public boolean isEditable() {
        return editable;
    }
}

/*
 * A horizontal list whose data observer, touch listener and per-frame layout task come from its
 * own helper types. The base constructor calls these hooks, so each helper gets this view before
 * this class's constructor body runs.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;

/**
 * The horizontal list of an order's goods pictures, with its own observer, touch and layout helpers.
 */
public class OrderListHorizontalListView extends HorizontalListView {

    public OrderListHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderListHorizontalListView(Context context) {
        super(context);
    }

    @Override
    DataSetObserver createDataObserver() {
        return new OrderListDataObserver(this);
    }

    @Override
    View.OnTouchListener createTouchListener() {
        return new OrderListTouchListener(this);
    }

    @Override
    Runnable createLayoutTask() {
        return new OrderListLayoutTask(this);
    }
}

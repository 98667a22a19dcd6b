package com.calmebex.wrapcompontents;

import android.view.View;
import android.widget.AdapterView;

/**
 * Click callback for WrapGroupView children. ChildClickListener always passes null for parent and
 * 0 for id, so only view and position carry data.
 */
public interface OnItemClickListener {
    /**
     * Callback method to be invoked when an item has been clicked.
     *
     * @param parent   Not used, passed as null.
     * @param view     The child view that was clicked
     *                 (this will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
     void onItemClick(AdapterView<?> parent, View view, int position, long id);
}

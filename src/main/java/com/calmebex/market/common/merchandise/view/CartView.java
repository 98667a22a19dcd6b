/*
 * Extends the search view contract with cart selection: read, set, clear or select all items, plus
 * the select-all check state and title.
 */
package com.calmebex.market.common.merchandise.view;

import java.util.List;

public interface CartView extends SearchBaseView {
    List<String> getSelectedItems();
    void clearSelection();
    void selectAll();
    void setSelectedItems(List items);
    void showCartItem(Object item);
    void setSelectAllChecked(boolean checked);
    void setTitle(String title);
}

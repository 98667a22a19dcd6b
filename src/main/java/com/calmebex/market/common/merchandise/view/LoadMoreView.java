/*
 * Extends the search view contract with empty-state toggling and an item id getter.
 */
package com.calmebex.market.common.merchandise.view;

public interface LoadMoreView extends SearchBaseView {
    void showEmpty();
    void hideEmpty();
    String getItemId();
}

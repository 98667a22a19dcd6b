/*
 * Adds a page reload call to the search view contract.
 */
package com.calmebex.market.common.merchandise.view;

public interface PullRefreshView extends SearchBaseView {
    void reloadPage();
}

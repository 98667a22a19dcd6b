/*
 * Shared contract for search screens: launch and incoming Intent handling, view setup, data
 * loading, keyword, merchandise list, item display and loading state.
 */
package com.calmebex.market.common.merchandise.view;

import android.content.Intent;

import java.util.List;

public interface SearchBaseView {
    Intent getLaunchIntent();
    void loadData();
    void showItem(Object item);
    void setLoading(boolean loading);
    void initView();
    void handleIntent(Intent intent);
    void setKeyword(String keyword);
    void setMerchandiseList(List merchandiseList);
}

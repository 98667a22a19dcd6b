/*
 * Toggles the shortcut filter panel from the tags at the top of the search menu. Each tag button
 * carries its BaseFilter as its view tag, and that filter decides whether the panel closes or
 * switches.
 */
package com.calmebex.market.search.activity;

import android.view.View;

import com.calmebex.market.search.model.BaseFilter;

/**
 * 搜索菜单顶部的筛选项点击事件处理
 */
class FilterTagClickListener implements View.OnClickListener {
    final SearchListActivity searchActivity;

    FilterTagClickListener(SearchListActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onClick(View filterButton) {
        //筛选入口
        BaseFilter filter = (BaseFilter)filterButton.getTag();
        //显示状态->影藏状态
        if(searchActivity.shortcutView.getVisibility() == View.VISIBLE
                && searchActivity.tmpPropFilter == filter) {
            // The == identity check means only the exact filter object already shown closes the
            // panel; any other tag makes its filter the pending one and shows it.
            searchActivity.resetShortcutFilter(false);
        }else {
            //当筛选项点击的item高亮
            searchActivity.tmpPropFilter = filter;
            searchActivity.showShortcut(searchActivity.tmpPropFilter);
        }
    }
}

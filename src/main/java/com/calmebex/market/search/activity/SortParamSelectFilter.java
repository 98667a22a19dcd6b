/*
 * A SortParamList.Filter used when a sort option is picked in the search activity. selectEnable
 * splits types into three groups, -1, 11 and all others: with a stored type 2, a type 4 param
 * passes, but -1 or 11 do not. When the picked param is chosen again, select flips its order or
 * its on-sale toggle. A refresh runs only if the sliding layout's "refresh" entry is true; it
 * redraws the sort and selection lists, shows a loading dialog and reruns the search.
 */
package com.calmebex.market.search.activity;

import com.calmebex.market.search.bean.SortParam;
import com.calmebex.market.search.model.SortParamList;
import com.calmebex.market.utils.progress.LoadingDialog;

/**
 * sortParam的select版本，需要验证显示条件正常显示select
 */
class SortParamSelectFilter implements SortParamList.Filter {
    final SearchListActivity searchActivity;
    final SortParam sortParam;

    SortParamSelectFilter(SearchListActivity searchActivity, SortParam sortParam) {
        this.searchActivity = searchActivity;
        this.sortParam = sortParam;
    }

    /**
     * 更新显示条件
     *
     * @param s
     * @return
     */
    @Override
    public boolean selectEnable(SortParam s) {
        //同种类型显示条件
        return (-1 == sortParam.getSortType() && -1 == s.getSortType())
                || (11 == sortParam.getSortType() && 11 == s.getSortType())
                || (-1 != sortParam.getSortType()
                && 11 != sortParam.getSortType()
                && -1 != s.getSortType()
                && 11 != s.getSortType());
    }

    /**
     * @param s
     * @return
     */
    @Override
    public boolean select(SortParam s) {
        //选中与相同，选中状态
        boolean selected = sortParam.equals(s);

        // Choosing the already stored type 2 or type 4 param again reverses its order, ASC to DESC
        // or DESC to ASC, and the param still counts as selected.
        if (selected && 2 == s.getSortType()) {
            //根据上次操作结果使用相反顺序,降序->升序;升序->降序
            s.setSortOrder(s.getSortOrder() == SortParam.SortOrder.ASC ? SortParam.SortOrder.DESC
                    : SortParam.SortOrder.ASC);
        }

        if (selected && 4 == s.getSortType()) {
            //根据上次操作结果使用相反顺序
            s.setSortOrder(s.getSortOrder() == SortParam.SortOrder.ASC ? SortParam.SortOrder.DESC
                    : SortParam.SortOrder.ASC);
        }
        //切换只看促销状态
        if (selected &&  -1 == s.getSortType()) {
            // For type -1, onlycamp becomes 0 if the param was selected and 1 otherwise, and the
            // value is copied to searchActivity.onSale. The returned value becomes the negation of
            // s.isSelected() as read after that change, not the equality result.
            s.setOnlycamp(s.isSelected() ? 0 : 1);
            searchActivity.onSale = s.getOnlycamp();
            selected = !s.isSelected();
        }
        return selected;
    }

    /**
     * 刷新页面重新请求刷新
     * @return
     */
    @Override
    public boolean refreshEnable() {
        // A missing sliding layout and a missing or null "refresh" entry both give false.
        boolean refresh = false;
        if (null != searchActivity.selectionSlidingLayout) {
            Boolean refreshFlag = (Boolean) searchActivity.selectionSlidingLayout.get("refresh");
            refresh = refreshFlag == null ? false : refreshFlag;
        }
        return refresh;
    }

    /**
     * 刷新排序列表样式和搜索结果列表
     * @param s
     */
    @Override
    public void refresh(SortParamList s) {
        // Without a sliding layout, nothing is redrawn or requested.
        if (null != searchActivity.selectionSlidingLayout) {
            //选中title背景变色
            searchActivity.sortAdapter.updateSortParams(searchActivity.sortParamSelector.output().horizontal, searchActivity.selectionSlidingLayout.getState());
            searchActivity.sortAdapter.notifyDataSetChanged();
            searchActivity.selectionAdapter.notifyDataSetChanged();
            // The loading dialog is shown before applySortAndFilter starts the new request.
            LoadingDialog.showDialog(searchActivity, false);
            //排序数据请求
            searchActivity.applySortAndFilter();
        }
    }
}

/*
 * Filter applied to the sort parameter list when the user picks sortParam. selectEnable limits the
 * affected params to the pick's group: sort type -1 alone, type 11 alone, and every other type
 * together. select flips the order on a repeat tap of type 2 or 4 and toggles onlycamp for type
 * -1. refresh syncs both sort adapters and reloads results.
 */
package com.calmebex.market.common.marketing.activity;

import com.calmebex.market.search.adapter.SearchSortAdapter;
import com.calmebex.market.search.bean.SortParam;
import com.calmebex.market.search.model.SortParamList;
import com.calmebex.market.search.view.VerticalSlidingLayout;
import com.calmebex.market.utils.progress.LoadingDialog;

class SortRefreshFilter implements SortParamList.Filter {
    final MarketingActivity activity;
    final SortParam sortParam;
    final SearchSortAdapter sortAdapter;

    SortRefreshFilter(MarketingActivity marketingActivity, SortParam sortParam, SearchSortAdapter sortAdapter) {
        this.activity = marketingActivity;
        this.sortParam = sortParam;
        this.sortAdapter = sortAdapter;
    }

    @Override
    public boolean selectEnable(SortParam param) {
        // For example, picking type 2 affects types 2 and 4 but not -1 or 11; picking -1 affects
        // only -1.
        return (-1 == sortParam.getSortType() && -1 == param.getSortType()) ||
                (11 == sortParam.getSortType() && 11 == param.getSortType()) ||
                (-1 != sortParam.getSortType() && 11 != sortParam.getSortType() && -1 != param.getSortType()
                        && 11 != param.getSortType());
    }

    @Override
    public boolean select(SortParam param) {
        boolean ret = true;
        boolean equals = sortParam.equals(param);
        // A second tap on the same type 2 or 4 param flips ASC to DESC, or DESC to ASC.
        if (equals && 2 == param.getSortType()) {
            param.setSortOrder(param.getSortOrder() == SortParam.SortOrder.ASC ?
                    SortParam.SortOrder.DESC : SortParam.SortOrder.ASC);
        }

        if (equals && 4 == param.getSortType()) {
            param.setSortOrder(param.getSortOrder() == SortParam.SortOrder.ASC ?
                    SortParam.SortOrder.DESC : SortParam.SortOrder.ASC);
        }

        // Type -1 acts as a toggle: onlycamp becomes 0 if the param was selected and 1 if not. The
        // value is copied to activity.onSale, and the returned selection is the inverse of the
        // current one.
        if (equals && -1 == param.getSortType()) {
            param.setOnlycamp(param.isSelected() ? 0 : 1);
            activity.onSale = param.getOnlycamp();
            ret = !param.isSelected();
        } else {
            // Other params are selected only when equal to the pick, so the rest of the group
            // returns false.
            ret = equals;
        }
        return ret;
    }

    @Override
    public boolean refreshEnable() {
        if (activity.slidingLayout != null) {
            // Reads a "refresh" flag stored on the sliding layout; if the flag is absent there is
            // no refresh. Without a sliding layout, refresh is allowed.
            Boolean isRefresh = (Boolean) activity.slidingLayout.get("refresh");
            return isRefresh == null ? false : isRefresh;
        } else {
            return true;
        }
    }

    @Override
    public void refresh(SortParamList list) {
        if (activity.slidingLayout != null) {
            // The activity's adapter keeps the layout's current state, while the passed adapter is
            // set to HIDE; both receive the same horizontal params.
            activity.sortAdapter.updateSortParamsAndMode(activity.sortParamList.output().horizontal,
                    activity.slidingLayout.getState(), true);
            sortAdapter.updateSortParamsAndMode(activity.sortParamList.output().horizontal,
                    VerticalSlidingLayout.State.HIDE, true);
            sortAdapter.notifyDataSetChanged();
            activity.selectionAdapter.notifyDataSetChanged();
            // The loading dialog is shown before the request, so it is visible while results
            // reload.
            LoadingDialog.showDialog(activity, true);
            activity.requestBySelectedSort();
        }
    }
}

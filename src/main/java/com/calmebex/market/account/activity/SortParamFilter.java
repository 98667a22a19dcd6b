/*
 * Decides which sort entries can be selected together with the tapped SortParam and how selecting
 * one changes its state. selectEnable groups sort types into three classes: -1, 11 and all others.
 * select flips the order for types 2 and 4 and the on-sale flag for -1. refresh runs only when the
 * layout's refresh flag is true; it rebinds the sort adapters and calls applySortAndFilter.
 */
package com.calmebex.market.account.activity;

import com.calmebex.market.search.bean.SortParam;
import com.calmebex.market.search.model.SortParamList;
import com.calmebex.market.utils.progress.LoadingDialog;

class SortParamFilter implements SortParamList.Filter {
    final ApplicableMerListActivity activity;
    final SortParam sortParam;

    SortParamFilter(ApplicableMerListActivity applicableMerListActivity, SortParam sortParam) {
        this.activity = applicableMerListActivity;
        this.sortParam = sortParam;
    }

    @Override
    public boolean selectEnable(SortParam sortParam) {
        // Tapped type 2 against type 5 gives true, type 2 against 11 gives false, and -1 against
        // -1 gives true.
        return (-1 == this.sortParam.getSortType() && -1 == sortParam.getSortType())
                || (11 == this.sortParam.getSortType() && 11 == sortParam.getSortType())
                || (-1 != this.sortParam.getSortType() &&
                11 != this.sortParam.getSortType() &&
                -1 != sortParam.getSortType() &&
                11 != sortParam.getSortType());
    }

    @Override
    public boolean select(SortParam sortParam) {
        boolean selected = false;
        // SortParam.equals finds the tapped entry, and only that match has its order or on-sale
        // state changed.
        boolean same = this.sortParam.equals(sortParam);
        if (same && 2 == sortParam.getSortType()) {
            SortParam.SortOrder sortOrder;
            // Repeated taps on the same type 2 or 4 entry flip ASC to DESC and back, and any order
            // other than ASC becomes ASC.
            if (sortParam.getSortOrder() == SortParam.SortOrder.ASC) {
                sortOrder = SortParam.SortOrder.DESC;
            } else {
                sortOrder = SortParam.SortOrder.ASC;
            }
            sortParam.setSortOrder(sortOrder);
        }
        if (same && 4 == sortParam.getSortType()) {
            SortParam.SortOrder sortOrder;
            if (sortParam.getSortOrder() == SortParam.SortOrder.ASC) {
                sortOrder = SortParam.SortOrder.DESC;
            } else {
                sortOrder = SortParam.SortOrder.ASC;
            }
            sortParam.setSortOrder(sortOrder);
        }
        // Non-matching entries, and matching entries of types other than -1, return whether they
        // match.
        if (!same || -1 != sortParam.getSortType()) {
            return same;
        }
        // sort type -1 toggles the on-sale-only filter
        sortParam.setOnlycamp(sortParam.isSelected() ? 0 : 1);
        this.activity.onSale = sortParam.getOnlycamp();
        // Returns true only when the entry is not marked selected; an unselected -1 entry sets
        // onlycamp to 1, writes 1 to onSale and returns true.
        if (!sortParam.isSelected()) {
            selected = true;
        }
        return selected;
    }

    @Override
    public boolean refreshEnable() {
        if (this.activity.selectionLayout != null) {
            Boolean bool = (Boolean) this.activity.selectionLayout.get("refresh");
            // A missing flag counts as false.
            if (bool == null) {
                return false;
            }
            return bool;
        }
        return false;
    }

    @Override
    public void refresh(SortParamList sortParamList) {
        if (this.activity.selectionLayout != null) {
            this.activity.sortAdapter.updateSortParams(this.activity.sortParamModel.output().horizontal, this.activity.selectionLayout.getState());
            this.activity.sortAdapter.notifyDataSetChanged();
            this.activity.selectionAdapter.notifyDataSetChanged();
            LoadingDialog.showDialog(this.activity, false);
            this.activity.applySortAndFilter();
        }
    }
}

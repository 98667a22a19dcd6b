/*
 * Connects the filter panel's buttons to ApplicableMerListActivity: each handler first updates the
 * panel's own state, then the activity's search fields and cover.
 */
package com.calmebex.market.account.activity;

import com.calmebex.market.search.model.BaseFilter;
import com.calmebex.market.search.view.FilterView;
import com.calmebex.market.utils.progress.LoadingDialog;

/**
 * Actions of the main filter panel: confirm keeps the chosen filter values and searches again,
 * cancel (and restore) drops them, clear (and reset) empties the choices.
 */
class ApplicableRootFilterListener implements FilterView.FilterPanelActionListener {
    final ApplicableMerListActivity activity;

    ApplicableRootFilterListener(ApplicableMerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(BaseFilter filter) {
        activity.rootFilter.confirm();
        activity.setSearchCoverShown(false);
        // Copies the pending choices (filterKey, filterAtSeq and the selected* fields) into
        // brandKey, areaCode and the province, city and district fields.
        activity.brandKey = activity.filterKey;
        activity.areaCode = activity.filterAtSeq;
        activity.provinceName = activity.selectedProvince;
        activity.provinceCode = activity.selectedProvinceCode;
        activity.cityCode = activity.selectedCity;
        activity.districtCode = activity.selectedDistrict;
        // The loading dialog appears before the new search starts.
        LoadingDialog.show(activity);
        activity.applySortAndFilter();
        activity.hideFootprint();
    }

    @Override
    public void onCancel(BaseFilter filter) {
        activity.setSearchCoverShown(false);
        activity.rootFilter.restore();
        // Both the panel's state and the activity's pending keys are rolled back.
        activity.restoreFilterKeys();
    }

    @Override
    public void onClear(BaseFilter filter) {
        // Only the panel's choices are emptied; the cover stays shown and no search runs.
        activity.rootFilter.clear();
    }
}

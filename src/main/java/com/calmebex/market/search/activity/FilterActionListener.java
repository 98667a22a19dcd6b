/*
 * Handles the confirm, restore and clear actions of the main filter panel, working on the
 * activity's shared propFilter and its saved location fields. Confirm commits the filter and
 * collapses the panel, copies the saved province, city and area into the active fields, and pushes
 * the city to CityManager. It then shows a loading dialog and re-applies sorting and filtering.
 * Restore sends a tracking event and reverts both the filter and the panel state, while clear only
 * clears the filter.
 */
package com.calmebex.market.search.activity;

import com.calmebex.market.common.model.CityManager;
import com.calmebex.market.search.model.BaseFilter;
import com.calmebex.market.search.model.PriceFilter;
import com.calmebex.market.search.view.FilterView;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

class FilterActionListener implements FilterView.FilterPanelActionListener {

    final SearchListActivity activity;

    FilterActionListener(SearchListActivity searchListActivity) {
        activity = searchListActivity;
    }

    @Override
    public void onConfirm(BaseFilter filter) {
        activity.propFilter.confirm();
        activity.setMainPanelExpanded(false);

        // With no child filters nothing more is applied, but by this point the filter is already
        // confirmed and the panel collapsed.
        if (activity.propFilter.getChildren() == null
                || activity.propFilter.getChildren().size() == 0) {
            return;
        }

        /**
         * 保存城市选择
         */
        activity.provinceCode = activity.savedProvinceCode;
        activity.provinceName = activity.savedProvinceName;
        activity.cityCode = activity.savedCityCode;
        activity.cityName = activity.savedCityName;
        activity.areaCode = activity.savedAreaCode;
        activity.areaName = activity.savedAreaName;
        //保存到业务
        CityManager.getInstance().updateCity(activity.cityName, activity.cityCode, activity.areaCode, true);

        LoadingDialog.show(activity);

        //应用
        activity.applySortAndFilter();
        activity.refreshShortcutText();
        activity.hideFootprintBar();

        //更新价格筛选条件
        int size = activity.propFilter.getChildren().size();
        // Only the first PriceFilter child is redrawn, passing its index in the child list, and
        // the loop stops there.
        for (int i = 0; i < size; i++) {
            BaseFilter child = activity.propFilter.getChildren().get(i);
            if (child instanceof PriceFilter) {
                activity.filterView.update(activity.propFilter, i);
                break;
            }
        }
    }

    @Override
    public void onRestore(BaseFilter filter) {
        Track track = new Track(1);
        track.setPage_col("7").setTrack_type("2")
                .setPage_id(activity.pageId);
        TrackUtils.onTrack(track);

        activity.setMainPanelExpanded(false);
        activity.propFilter.restore();
        activity.restoreFilterState();
    }

    @Override
    public void onClear(BaseFilter filter) {
        activity.propFilter.clear();
    }
}

/*
 * Handles the main filter panel's confirm, restore and clear actions. Confirm commits the filter
 * selections, copies the pending tmp* area fields into the activity's live location fields, saves
 * the city, then reloads results with the current sort. Restore records a tracking event and rolls
 * the filters back. Clear only resets the filter tree.
 */
package com.calmebex.market.common.marketing.activity;

import com.calmebex.market.common.model.CityManager;
import com.calmebex.market.search.model.BaseFilter;
import com.calmebex.market.search.model.PriceFilter;
import com.calmebex.market.search.view.FilterView;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

class FilterActionListener implements FilterView.FilterPanelActionListener {
    final MarketingActivity activity;

    FilterActionListener(MarketingActivity marketingActivity) {
        activity = marketingActivity;
    }

    @Override
    public void onConfirm(BaseFilter filter) {
        // Commits the filter choices before the request below reads them.
        activity.propFilter.confirm();
        activity.setSortPanelVisible(false);

        LoadingDialog.show(activity);

        // Copies the tmp* area values into the fields used for requests; this must happen before
        // updateCity and requestBySelectedSort read them.
        activity.areaDesc = activity.tmpAreaDesc;
        activity.regionId = activity.tmpRegionId;
        activity.cityId = activity.tmpCityId;
        activity.townId = activity.tmpTownId;
        activity.cityDesc = activity.tmpCityDesc;
        activity.townDesc = activity.tmpTownDesc;

        CityManager.getInstance().updateCity(activity.cityId, activity.townId, activity.regionId, true);

        activity.requestBySelectedSort();

        // Redraws only the first PriceFilter group's row in the filter view; the loop stops at
        // that group.
        int count = activity.propFilter.getChildren().size();
        for (int i = 0; i < count; i++) {
            BaseFilter f = activity.propFilter.getChildren().get(i);

            if (f instanceof PriceFilter) {
                activity.filterView.update(activity.propFilter, i);
                break;
            }
        }
    }

    @Override
    public void onRestore(BaseFilter filter) {
        // The tracking event is sent before the restore happens.
        Track track = new Track(1);
        track.setPage_col("7").setTrack_type("2").setPage_id(activity.pageId);
        TrackUtils.onTrack(track);
        activity.setSortPanelVisible(false);
        activity.propFilter.restore();
        // The activity's restoreFilterState runs only after the filter tree itself is restored.
        activity.restoreFilterState();
    }

    @Override
    public void onClear(BaseFilter filter) {
        activity.propFilter.clear();
    }
}

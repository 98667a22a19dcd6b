/*
 * Handles a checkbox change in the main filter panel, addressed by group and child index into
 * propFilter. Indexes out of range are ignored. Subform 6 children only get their selection set
 * and a tracking event sent. Other children also update their temporary selection and redraw that
 * group in the filter view. In both cases the keyboard is then hidden.
 */
package com.calmebex.market.common.marketing.activity;

import com.calmebex.market.search.model.BaseFilter;
import com.calmebex.market.search.view.FilterView;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.Utils;

import java.util.HashMap;
import java.util.Map;

class PropFilterItemListener implements FilterView.FilterItemListener {
    final MarketingActivity activity;

    PropFilterItemListener(MarketingActivity marketingActivity) {
        activity = marketingActivity;
    }

    @Override
    public void onCheckChanged(int groupPosition, int childPosition, boolean selected, String title) {
        // Guards against a group index outside propFilter's children; the child index is checked
        // the same way below.
        if (groupPosition < 0 || groupPosition >= activity.propFilter.getChildren().size()) {
            return;
        }

        BaseFilter parentFilter = activity.propFilter.getChildren().get(groupPosition);
        if (childPosition >= 0 && childPosition < parentFilter.getChildren().size()) {
            BaseFilter filter = parentFilter.getChildren().get(childPosition);
            if (filter.getSubform() == 6) {
                filter.setSelectedOP(selected);

                Map<String, String> trackingMap = new HashMap<String, String>();
                trackingMap.put("button_name", title);
                // The status is "1" for checked and "0" for unchecked.
                trackingMap.put("status", selected ? "1" : "0");
                Track track = new Track(1);
                // col_position is one-based, so childPosition 0 is sent as "1".
                track.setPage_id("86").setPage_col("6080")
                        .setCol_position(childPosition + 1 + "").setRemarks(trackingMap)
                        .setTrack_type("2");
                TrackUtils.onTrack(track);
            } else {
                filter.setSelectedOP(selected);
                // Also updates the temporary selection, then redraws only this group's row.
                filter.setSelectedTmp(selected);
                activity.filterView.update(activity.propFilter, groupPosition);
            }

            Utils.hideKeyboardForView(activity.filterView);
        }
    }
}

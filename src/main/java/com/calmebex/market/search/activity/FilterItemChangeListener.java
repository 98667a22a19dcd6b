/*
 * Reacts to an option being toggled in the filter view, where p indexes a top-level group in
 * propFilter and c an option under it. Options whose subform is 6 only record the selection and
 * send a tracking event. All other options also set the temporary selection and redraw their
 * group. The keyboard is hidden afterwards in both cases.
 */
package com.calmebex.market.search.activity;

import com.calmebex.market.search.model.BaseFilter;
import com.calmebex.market.search.view.FilterView;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.Utils;

import java.util.HashMap;
import java.util.Map;

class FilterItemChangeListener implements FilterView.FilterItemListener {

    final SearchListActivity activity;

    FilterItemChangeListener(SearchListActivity searchListActivity) {
        activity = searchListActivity;
    }

    /**
     * 选择改变，刷新子面板
     *
     */
    @Override
    public void onCheckChanged(int p,
                                int c,
                                boolean isSel,
                                String name) {
        // Indexes out of range are ignored, for example p = 3 when there are three groups returns
        // here.
        if (p < 0 || p >= activity.propFilter.getChildren().size()) {
            return;
        }
        BaseFilter parent = activity.propFilter.getChildren().get(p);
        if (c < 0 || c >= parent.getChildren().size()) {
            return;
        }
        BaseFilter child = parent.getChildren().get(c);

        if (child.getSubform() == 6) {
            child.setSelectedOP(isSel);
            Map<String, String> remark = new HashMap<>();
            remark.put("button_name", name);
            remark.put("status", (isSel ? 1 : 0) + "");
            Track track = new Track(1);
            // The column position is one-based, so c = 0 is tracked as "1", and status is "1" when
            // selected and "0" otherwise.
            track.setPage_id("86").setPage_col("6080")
                    .setCol_position((c + 1) + "").setRemarks(remark)
                    .setTrack_type("2");
            TrackUtils.onTrack(track);
        } else {
            child.setSelectedOP(isSel);
            child.setSelectedTmp(isSel);
            activity.filterView.update(activity.propFilter, p);
        }
        Utils.hideKeyboardForView(activity.filterView);
    }
}

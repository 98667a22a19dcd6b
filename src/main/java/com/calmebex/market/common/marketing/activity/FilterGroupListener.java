/*
 * Reacts to a tap on a filter group. Form 3 opens the distribution filter screen for a result,
 * passing the tmp* area values. Form 1 is ignored. Any other form becomes the activity's
 * childPropFilter: its temporary selection is reset from the committed one, it is shown in the
 * child filter panel, and that panel is made visible. Subform 5 groups show a list fragment built
 * from the activity's brand groups and indexes, fetching brands first when the group has no
 * children yet.
 */
package com.calmebex.market.common.marketing.activity;

import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.search.activity.DistributionFilterActivity;
import com.calmebex.market.search.bean.NetBrandList;
import com.calmebex.market.search.model.BaseFilter;
import com.calmebex.market.search.request.SearchRequest;
import com.calmebex.market.search.view.FilterView;
import com.calmebex.market.utils.progress.LoadingDialog;

import java.util.Map;

class FilterGroupListener implements FilterView.FilterClickListener {
    final MarketingActivity activity;

    FilterGroupListener(MarketingActivity marketingActivity) {
        activity = marketingActivity;
    }

    @Override
    public void onFilterClick(BaseFilter filter) {
        // Passes request code 1; the result comes back to the activity.
        if (filter.getForm() == 3) {
            DistributionFilterActivity.startForResult(activity,
                    activity.tmpTownId, activity.tmpCityDesc,
                    activity.tmpTownDesc, 1);
        } else if (filter.getForm() != 1) {
            activity.childPropFilter = filter;
            // restoreTmp discards unconfirmed edits from an earlier visit, so the panel shows the
            // committed state.
            activity.childPropFilter.restoreTmp();

            if (filter.getSubform() == 5) {
                // A null child list skips the request; only an empty, non-null list triggers it.
                if (activity.childPropFilter.getChildren() != null && activity.childPropFilter.getChildren().isEmpty()) {
                    try {
                        // Builds the request with an empty keyword and the campaign's brandSeq;
                        // the response is parsed as NetBrandList.
                        Map<String, String> requestParams = SearchRequest.getInstance().buildBrandRequest("",
                                activity.marketingInfo.brandSeq);
                        activity.requestPostByBody(EnvConfig.getNetConfig().wirelessAPI.merchandiseGetScreeningBrand,
                                requestParams, 10, true, NetBrandList.class);
                        LoadingDialog.show(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The fragment is shown immediately, before any brand response arrives.
                activity.childFilterView.showListFragment(activity.childPropFilter,
                        activity.brandGroups, activity.brandIndexes);
            } else {
                activity.childFilterView.bindFilter(activity.childPropFilter);
            }

            activity.setFilterPanelVisible(true);
        }
    }
}

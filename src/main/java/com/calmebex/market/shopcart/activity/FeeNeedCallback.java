/*
 * Handles the response to a fee-need request for FeeNeedActivity. It dismisses the loading dialog,
 * then either shows the price-map tabs and pages filled from the response body, or switches the
 * activity to an error state. It writes straight into the activity's views, pager adapter, tab
 * indicator, smSeqs and freight_number, so the activity must create these before the request
 * returns.
 */
package com.calmebex.market.shopcart.activity;

import android.view.View;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.shopcart.bean.FeeNeed;
import com.calmebex.market.utils.progress.LoadingDialog;

class FeeNeedCallback implements ApiCallback {

    final FeeNeedActivity activity;

    FeeNeedCallback(FeeNeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestCode, ApiResponse response, boolean isUICallbackDataDirectly, String fromWhere) {
        // When data is delivered directly to the UI, this callback does nothing, not even
        // dismissing the dialog.
        if (!isUICallbackDataDirectly) {
            LoadingDialog.dismiss();
            if (response != null && response.errorCode == 0) {
                FeeNeed feeNeed = (FeeNeed) response.getBody();
                // Error state 1 is used when the body or its price maps are missing, and state 0
                // when the request itself failed.
                if (feeNeed == null) {
                    activity.showErrorState(1);
                } else if (!StringHelper.getInstance().isEmpty(feeNeed.getPrice_map())) {
                    activity.tabIndicator.setVisibility(View.VISIBLE);
                    activity.viewPager.setVisibility(View.VISIBLE);
                    activity.errorLayout.setVisibility(View.GONE);
                    activity.toolbarTitle.setText(feeNeed.getKeyword());
                    activity.pagerAdapter.setData(feeNeed.getPrice_map(), activity.smSeqs, activity.freight_number);
                    activity.tabIndicator.notifyDataSetChanged();
                    // Find the page of the currently selected price map
                    int selectedPosition = 0;
                    for (FeeNeed.PriceMap priceMap : feeNeed.getPrice_map()) {
                        if (!StringHelper.getInstance().isNull(priceMap)
                                && !StringHelper.getInstance().isEmpty(priceMap.getId())
                                && !StringHelper.getInstance().isEmpty(feeNeed.getCurrent_price_map())
                                && priceMap.getId().equals(feeNeed.getCurrent_price_map())) {
                            selectedPosition = feeNeed.getPrice_map().indexOf(priceMap);
                            break;
                        }
                    }
                    // Page 0 is already showing, so the pager moves only for a later match; for
                    // example, a current id matching the third price map moves it to page 2.
                    if (selectedPosition != 0) {
                        activity.viewPager.setCurrentItem(selectedPosition);
                    }
                } else {
                    activity.showErrorState(1);
                }
            } else {
                activity.showErrorState(0);
            }
        }
    }

    @Override
    public void onError(int requestCode, int errorCode, String hintStr, String fromWhere) {
        LoadingDialog.dismiss();
        activity.showErrorState(0);
    }
}

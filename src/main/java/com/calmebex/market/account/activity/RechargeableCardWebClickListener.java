package com.calmebex.market.account.activity;

import android.view.View;

import com.calmebex.market.html5.activity.AppWebActivity;
import com.torsano.lib.core.cache.StringHelper;

/**
 * Opens the help page of the current tab. The content fragment hands the help url over in
 * selectedSkuId (call cost tab) or selectedGoodsName (data tab).
 */
class RechargeableCardWebClickListener implements View.OnClickListener {
    final RechargeableCardActivity activity;

    RechargeableCardWebClickListener(RechargeableCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String url = activity.mIndex == RechargeableCardActivity.TAB_DATA_COST
                ? activity.selectedGoodsName : activity.selectedSkuId;
        if (!StringHelper.getInstance().isEmpty(url)) {
            AppWebActivity.launch(activity, url);
        }
    }
}

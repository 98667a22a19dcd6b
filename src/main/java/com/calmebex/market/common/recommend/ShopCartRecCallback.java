/*
 * Completes the shopping-cart request sent by RecommendManager.fetchShopCartRecommend, forwarding
 * begin and failure events to the SearchCallback as they arrive.
 */
package com.calmebex.market.common.recommend;

import android.content.Context;

import com.calmebex.market.common.bean.newbean.RecResponse;
import com.calmebex.market.request.ApiResponse;
import com.calmebex.market.request.RequestCallback;
import com.calmebex.market.utils.RequestFailureReason;

class ShopCartRecCallback extends RequestCallback {
    final RecommendManager manager;
    final SearchCallback listener;

    ShopCartRecCallback(RecommendManager manager, SearchCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onBegin() {
        listener.onBegin();
    }

    @Override
    public void onResponse(ApiResponse response, boolean cached) {
        RecResponse recResponse = (RecResponse) response.getBody();
        // The manager keeps one shared response, so this must run before onSuccess; a listener
        // reading getKeyword or getMerchandiseList afterwards gets this cart's results.
        manager.applyResponse(recResponse);
        listener.onSuccess();
    }

    @Override
    public void onFail(Context context, RequestFailureReason reason) {
        listener.onFail(context, reason);
    }
}

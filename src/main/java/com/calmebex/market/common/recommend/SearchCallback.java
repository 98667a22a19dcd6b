/*
 * Listener notified by RecommendManager's request callbacks when a recommendation request starts,
 * succeeds or fails.
 */
package com.calmebex.market.common.recommend;

import android.content.Context;

import com.calmebex.market.utils.RequestFailureReason;

public interface SearchCallback {

    void onBegin();

    void onSuccess();

    void onFail(Context context, RequestFailureReason reason);

}

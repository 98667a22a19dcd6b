/*
 * Drives the promotional screen through one data request. The loading dialog appears at the start
 * only when showProgress is set. On a response, the activity's loading flag is cleared, the dialog
 * is closed, and the body is passed to the activity's parser along with whether it came from
 * cache. On failure it also hides the inline loading view and sets load state 2, then lets the
 * activity redraw before the base class handles the error.
 */
package com.calmebex.market.home.activity;

import android.content.Context;
import android.view.View;

import com.calmebex.market.bean.PromotionalEntity;
import com.calmebex.market.request.ApiResponse;
import com.calmebex.market.request.RequestCallback;
import com.calmebex.market.utils.RequestFailureReason;
import com.calmebex.market.utils.progress.LoadingDialog;

class PromotionalRequestCallback extends RequestCallback {

    final PromotionalActivity promotionalActivity;
    final boolean showProgress;

    PromotionalRequestCallback(PromotionalActivity promotionalActivity, boolean showProgress) {
        this.promotionalActivity = promotionalActivity;
        this.showProgress = showProgress;
    }

    @Override
    public void onBegin() {
        if (showProgress) {
            LoadingDialog.show(promotionalActivity);
        }
    }

    @Override
    public void onResponse(ApiResponse response, boolean cache) {
        promotionalActivity.isLoading = false;
        LoadingDialog.dismiss();
        PromotionalEntity entity = (PromotionalEntity) response.getBody();

        //控件加载数据
        promotionalActivity.doParse(entity, cache);
    }

    @Override
    public void onFail(Context context, RequestFailureReason failureReason) {
        promotionalActivity.isLoading = false;
        promotionalActivity.loadingView.setVisibility(View.GONE);
        LoadingDialog.dismiss();
        // loadState is static, so this value is shared by every promotional activity instance and
        // not only this one.
        PromotionalActivity.loadState = 2;
        promotionalActivity.updateLoadState();
        super.onFail(context, failureReason);
    }
}

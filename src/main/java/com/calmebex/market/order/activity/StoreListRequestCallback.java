/*
 * Handles one store-list page response for StoredistrictlistActivity. Both callbacks dismiss the
 * loading dialog when showProgress is set and end a running pull-to-refresh. A good body replaces
 * the activity's storeList with the returned page, hands it to the adapter with the append flag,
 * and records whether the server reports the end. Failures show the no-data view when the first
 * page is empty, and a toast otherwise.
 */
package com.calmebex.market.order.activity;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.order.bean.StorelistResponse;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.torsano.lib.core.cache.StringHelper;

class StoreListRequestCallback implements ApiCallback {
    final boolean append;
    final StoredistrictlistActivity activity;
    final boolean showProgress;

    StoreListRequestCallback(StoredistrictlistActivity activity, boolean showProgress, boolean append) {
        this.activity = activity;
        this.showProgress = showProgress;
        this.append = append;
    }

    @Override
    public void onError(int requestId, int errorCode, String message, String userData) {
        if (this.showProgress) {
            LoadingDialog.dismiss();
        }
        if (this.activity.refreshView.isRefreshing()) {
            this.activity.refreshView.onRefreshComplete();
        }
        // For example, a failure on page 1 with an empty storeList shows the no-data view, while
        // the same failure on page 3 keeps the list and only shows a toast.
        if ((StringHelper.getInstance().isEmpty(this.activity.storeList)) && (this.activity.pageNo == 1)) {
            this.activity.showNoData(true);
            return;
        }
        ToastUtils.showShortToast("数据请求失败， 请稍后重试");
    }

    @Override
    public void onSuccess(int what, ApiResponse response, boolean fromCache, String userData) {
        // Cached results are skipped entirely, so the loading dialog and refresh indicator stay up
        // until the network result clears them.
        if (fromCache) {
            return;
        }
        if (this.showProgress) {
            LoadingDialog.dismiss();
        }
        if (this.activity.refreshView.isRefreshing()) {
            this.activity.refreshView.onRefreshComplete();
        }
        if ((response == null) || (response.errorCode != 0)) {
            if ((StringHelper.getInstance().isEmpty(this.activity.storeList)) && (this.activity.pageNo == 1)) {
                this.activity.showNoData(true);
                return;
            }
            ToastUtils.showShortToast("数据请求失败， 请稍后重试");
            return;
        }
        StorelistResponse storelistResponse = (StorelistResponse) response.getBody();
        if (storelistResponse != null) {
            // storeList holds only the latest page, not the accumulated list; the adapter receives
            // the append flag along with it.
            this.activity.storeList = storelistResponse.getStorelist();
            // An empty first page is still passed to the adapter before the no-data view is shown,
            // and noMoreData is left unchanged in this case.
            if ((StringHelper.getInstance().isEmpty(this.activity.storeList)) && (this.activity.pageNo == 1)) {
                this.activity.storeAdapter.updateStoreList(this.activity.storeList, this.append);
                this.activity.showNoData(true);
                return;
            }
            this.activity.showNoData(false);
            this.activity.noMoreData = storelistResponse.isEnd();
            this.activity.storeAdapter.updateStoreList(this.activity.storeList, this.append);
            this.activity.storeAdapter.notifyDataSetChanged();
            return;
        }
        if ((StringHelper.getInstance().isEmpty(this.activity.storeList)) && (this.activity.pageNo == 1)) {
            this.activity.showNoData(true);
            return;
        }
        ToastUtils.showShortToast("数据请求失败， 请稍后重试");
    }
}

/*
 * Handles the first-page response. For type 0 it always dismisses the loading dialog first,
 * matching loadFirstPage, which shows it only for that type. On success it notifies a host that
 * implements OnScoreListListener, resets pageIndex to 1, replaces scoreList with the new page,
 * updates the adapter and ends the refresh. When nothing comes back it shows the no-data layout
 * with the empty image and resets the footer. Errors show a toast and end the refresh with false.
 */
package com.calmebex.market.account.fragment;

import android.view.View;

import com.torsano.lib.core.cache.ToastManager;
import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.ApiResponse;
import com.wellavia.datamodel.valuebean.bean.RespScoreList;
import com.calmebex.market.bean.ScoreInfo;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.utils.progress.LoadingDialog;

import java.util.ArrayList;

class ScoreListLoadCallback implements ApiCallback {

    final ScoreListFragment fragment;

    ScoreListLoadCallback(ScoreListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int id, ApiResponse resp, boolean isCacheData, String cacheKey) {
        if (fragment.type == 0) {
            LoadingDialog.dismiss();
        }

        if (resp.isOperationSuccessful()) {
            RespScoreList scoreList = (RespScoreList) resp.getBody();
            if (fragment.getActivity() instanceof ScoreListFragment.OnScoreListListener) {
                if (fragment.scoreListListener == null) {
                    fragment.scoreListListener = (ScoreListFragment.OnScoreListListener) fragment.getActivity();
                }
                fragment.scoreListListener.onScoreListLoaded(scoreList);
            }
            fragment.refreshLayout.setHeadTime("");
            int index = 1;
            fragment.pageIndex = index;
            // A fresh list replaces every earlier page, so pull-to-refresh drops any rows added by
            // load-more.
            fragment.scoreList = new ArrayList<>();
            // Example: with total_page 1, 1 > 1 is false, so hasMore is true and
            // onRefreshComplete(false) is called; with total_page 4, hasMore is false and
            // onRefreshComplete(true) is called.
            boolean hasMore = scoreList == null || !(scoreList.getTotal_page() > fragment.pageIndex);
            if (scoreList != null && scoreList.getPointList() != null) {
                ArrayList<ScoreInfo> data = scoreList.getPointList();
                if (data != null && data.size() > 0) {
                    fragment.addScores(data);
                }
                if (fragment.adapter != null) {
                    fragment.adapter.setData(fragment.scoreList);
                    fragment.adapter.notifyDataSetChanged();
                }
            }
            if (hasMore) {
                fragment.refreshLayout.onRefreshComplete(false);
            } else {
                fragment.refreshLayout.onRefreshComplete(true);
            }
            if (fragment.scoreList == null || fragment.scoreList.size() == 0) {
                fragment.noDataLayout.setVisibility(View.VISIBLE);
                if (fragment.type == 2) {
                    fragment.noDataImage.setImageResource(R.drawable.icon_fn_empty);
                } else {
                    fragment.noDataImage.setImageResource(R.drawable.icon_fn_empty);
                }
                // The footer goes back to its initial state when the list is empty.
                fragment.refreshLayout.resetFooter();
            } else {
                fragment.noDataLayout.setVisibility(View.GONE);
            }
        } else {
            ToastManager.getInstance().showToast(FNApplication.getContext(), resp.errorDesc);
            fragment.refreshLayout.onRefreshComplete(false);
        }
    }

    @Override
    public void onError(int id, int code, String msg, String cacheKey) {
        // The dialog is dismissed on error too, so a failed type 0 load does not leave it open.
        if (fragment.type == 0) {
            LoadingDialog.dismiss();
        }
        ToastManager.getInstance().showToast(FNApplication.getContext(), msg);
        fragment.refreshLayout.onRefreshComplete(false);
    }
}

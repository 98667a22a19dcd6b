/*
 * Handles a next-page response for ScoreListFragment. On success it notifies the host activity
 * when it implements OnScoreListListener, records the page number that was requested, appends the
 * returned entries to scoreList, pushes the list to the adapter and ends the load-more state.
 * Failures show the message as a toast and end loading with false. The page index changes only on
 * success, so after a failure the next load-more asks for the same page again.
 */
package com.calmebex.market.account.fragment;

import android.view.View;

import com.torsano.lib.core.cache.ToastManager;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.ApiResponse;
import com.wellavia.datamodel.valuebean.bean.RespScoreList;
import com.calmebex.market.bean.ScoreInfo;
import com.calmebex.market.common.net.ApiCallback;

import java.util.ArrayList;

class ScoreListAppendCallback implements ApiCallback {

    final ScoreListFragment fragment;
    /**
     * The page this request asked for, fixed by loadNextPage at construction.
     */
    final int pageIndex;

    ScoreListAppendCallback(ScoreListFragment fragment, int pageIndex) {
        this.fragment = fragment;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onSuccess(int id, ApiResponse resp, boolean isCacheData, String cacheKey) {
        if (resp.isOperationSuccessful()) {
            RespScoreList scoreList = (RespScoreList) resp.getBody();
            // The host is cast and cached on first use; hosts that do not implement the interface
            // are not notified.
            if (fragment.getActivity() instanceof ScoreListFragment.OnScoreListListener) {
                if (fragment.scoreListListener == null) {
                    fragment.scoreListListener = (ScoreListFragment.OnScoreListListener) fragment.getActivity();
                }
                fragment.scoreListListener.onScoreListLoaded(scoreList);
            }
            fragment.pageIndex = pageIndex;
            // A response for page 1 starts the list over instead of appending to earlier rows.
            if (fragment.pageIndex == 1) {
                fragment.scoreList = new ArrayList<>();
            }
            // Example: with total_page 3 and pageIndex 2, 3 > 2 gives false and
            // onLoadComplete(true) is called; with pageIndex 3 it gives true and
            // onLoadComplete(false) is called. A null body counts as true.
            boolean hasMore = scoreList == null || !(scoreList.getTotal_page() > fragment.pageIndex);
            if (scoreList != null && scoreList.getPointList() != null) {
                ArrayList<ScoreInfo> data = scoreList.getPointList();
                if (data != null && data.size() > 0) {
                    fragment.addScores(data);
                }
                // The adapter receives the same scoreList object that addScores just extended.
                if (fragment.adapter != null) {
                    fragment.adapter.setData(fragment.scoreList);
                    fragment.adapter.notifyDataSetChanged();
                }
            }
            if (hasMore) {
                fragment.refreshLayout.onLoadComplete(false);
            } else {
                fragment.refreshLayout.onLoadComplete(true);
            }
            // The no-data layout depends on the whole accumulated list, not only on this page.
            if (fragment.scoreList == null || fragment.scoreList.size() == 0) {
                fragment.noDataLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.noDataLayout.setVisibility(View.GONE);
            }
        } else {
            ToastManager.getInstance().showToast(FNApplication.getContext(), resp.errorDesc);
            fragment.refreshLayout.onLoadComplete(false);
        }
    }

    @Override
    public void onError(int id, int code, String msg, String cacheKey) {
        ToastManager.getInstance().showToast(FNApplication.getContext(), msg);
        fragment.refreshLayout.onLoadComplete(false);
    }
}

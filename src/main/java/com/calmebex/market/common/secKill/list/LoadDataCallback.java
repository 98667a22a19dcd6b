/*
 * Handles the reply to one seckill list page request sent by SeckillListFragment.loadData, and
 * writes the result back into the fragment's list, adapter and pull-to-refresh view. Cached
 * replies return at once, so only the network reply dismisses the dialog and stops the refresh.
 */
package com.calmebex.market.common.secKill.list;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.secKill.bean.SeckillList;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LoadDataCallback implements ApiCallback {
    final SeckillListFragment fragment;
    final boolean append;

    LoadDataCallback(SeckillListFragment fragment, boolean append) {
        this.fragment = fragment;
        this.append = append;
    }

    @Override
    public void onSuccess(int apiTag, ApiResponse resp, boolean cacheData, String posi) {
        if (cacheData) {
            return;
        }
        LoadingDialog.dismiss();
        // On success the body replaces the fragment's seckillList and goes to the adapter with the
        // append flag chosen by the caller.
        if (resp != null && resp.errorCode == 0) {
            fragment.seckillList = (SeckillList) resp.getBody();
            fragment.adapter.updateData(fragment.seckillList, append);
            fragment.adapter.notifyDataSetChanged();

            // When the current page reaches the server's total page count (for example, pageIndex
            // 3 of 3), the footer switches to the next-session view and both pull directions are
            // enabled, so pulling up reaches RefreshListener.onPullUpToRefresh. Otherwise only
            // pull-down stays active.
            if (fragment.pageIndex >= fragment.seckillList.getTotalPageCount()) {
                fragment.pullRecyclerView.showNextSessionFooter();
                fragment.pullRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                fragment.pullRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            fragment.pullRecyclerView.finishRefresh();

        } else {
            fragment.pullRecyclerView.finishRefresh();
            ToastUtils.showShortToast("数据加载失败，请稍后重试");
        }
    }

    @Override
    public void onError(int apiTag, int errorCode, String message, String action) {
        fragment.pullRecyclerView.finishRefresh();
        LoadingDialog.dismiss();
        ToastUtils.showShortToast(message);
    }
}

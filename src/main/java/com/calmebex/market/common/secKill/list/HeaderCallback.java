/*
 * Receives the seckill header reply, stores it on SeckillFragment, fills the fragment's pager
 * adapter and tab layout, and selects the starting tab; a failure dismisses the loading dialog and
 * shows a toast.
 */
package com.calmebex.market.common.secKill.list;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.secKill.bean.SeckillHeader;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.torsano.lib.core.cache.StringHelper;

/**
 * Applies the header reply to the seckill home. Unlike MyReminderToggleCallback, cached replies are
 * applied here too.
 */
class HeaderCallback implements ApiCallback {
    final SeckillFragment fragment;

    HeaderCallback(SeckillFragment seckillFragment) {
        fragment = seckillFragment;
    }

    @Override
    public void onSuccess(int requestCode, ApiResponse apiResponse, boolean isCache, String userData) {
        LoadingDialog.dismiss();
        if (apiResponse != null && apiResponse.errorCode == 0) {
            // The body is cast straight to SeckillHeader, and shareSeckill and openMijiPage later
            // read this same header.
            fragment.header = (SeckillHeader) apiResponse.getBody();
            fragment.adapter.bindData(fragment.header.getTab());

            // The starting tab is the last one whose is_first_show is 1, because the loop never
            // breaks; flags 0,1,0,1 give position 3, and no match or an empty list gives 0.
            int currentPosition = 0;
            if (!StringHelper.getInstance().isEmpty(fragment.header.getTab())) {
                for (int j = 0; j < fragment.header.getTab().size(); j++) {
                    if (fragment.header.getTab().get(j).getIs_first_show() == 1) {
                        currentPosition = j;
                    }
                }
            }
            fragment.tabLayout.setData(fragment.header.getTab());
            fragment.tabLayout.setupWithPager(fragment.adapter, fragment.viewPager);
            fragment.tabLayout.setSelectCurrent(currentPosition);
        } else {
            ToastUtils.showShortToast("数据加载失败，请稍后重试");
        }
    }

    @Override
    public void onError(int requestCode, int errorCode, String errorText, String userData) {
        LoadingDialog.dismiss();
        ToastUtils.showShortToast(errorText);
    }
}

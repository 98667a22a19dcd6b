/*
 * Handles the result of one free-shipping page request for FeeNeedFragment. A cached response is
 * ignored and leaves the loading dialog up; otherwise the dialog is closed. A body that is null or
 * has an empty price map or merchandise list shows the no-goods error. A nonzero error code, a
 * null response or onError shows the network error. A good page swaps the error layout for the
 * list and takes the server's current page as pageIndex.
 */
package com.calmebex.market.shopcart.cart;

import android.view.View;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.shopcart.bean.FeeNeed;
import com.calmebex.market.utils.progress.LoadingDialog;

class FeeNeedLoadCallback implements ApiCallback {
    final FeeNeedFragment fragment;

    FeeNeedLoadCallback(FeeNeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int requestType, ApiResponse datas, boolean iscached, String cacheTime) {
        if(iscached){
            return;
        }
        LoadingDialog.dismiss();
        if(datas != null && datas.errorCode == 0){
            fragment.feeNeed = (FeeNeed) datas.getBody();
            if(fragment.feeNeed == null){ //无商品
                fragment.showError(1);
                return;
            }else{
                if(StringHelper.getInstance().isEmpty(fragment.feeNeed.getPrice_map())){
                    fragment.showError(1);
                    return;
                }
                if(StringHelper.getInstance().isEmpty(fragment.feeNeed.getMerchandiseList())){
                    fragment.showError(1);
                    return;
                }
            }
            fragment.errorLayout.setVisibility(View.GONE);
            fragment.contentList.setVisibility(View.VISIBLE);
            fragment.pageIndex =  fragment.feeNeed.getCurrent_page();
            fragment.merchandiseList = fragment.feeNeed.getMerchandiseList();
            // The page is appended rather than replacing the list, so earlier pages stay visible.
            fragment.adapter.addMerchandise(fragment.merchandiseList);
        }else{
            fragment.showError(0);
        }


    }

    @Override
    public void onError(int requestType, int tag, String subTag, String msg) {
        LoadingDialog.dismiss();
        fragment.showError(0);
    }
}

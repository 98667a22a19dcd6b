/*
 * Fills the account center's recommendation block from a recommend-list response. On success the
 * block becomes visible, its title uses the first keyword or the "guess you like" string (either
 * one followed by a colon), and the first merchandise list is shown. Failed responses and network
 * errors leave the block as it was.
 */
package com.calmebex.market.account.fragment;

import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.bean.NetRecommendList;
import com.calmebex.market.common.net.ApiCallback;

class RecommendListCallback implements ApiCallback {

    final AccountCenterFragment owner;

    RecommendListCallback(AccountCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int id, ApiResponse resp, boolean isCacheData, String cacheKey) {
        if (resp.isOperationSuccessful()) {
            NetRecommendList recList = (NetRecommendList) resp;
            owner.recLayout.setVisibility(View.VISIBLE);
            final String keyword = recList.getKeyword(0);
            if (keyword != null && keyword.length() > 0) {
                owner.recTitleText.setText(keyword + ":");
            } else {
                owner.recTitleText.setText(owner.getResources().getString(R.string.title_guess_you_like) + ":");
            }
            owner.showRecommendList(recList.getMerchandiseList(0));
            // INVISIBLE rather than GONE, so the text is hidden but still takes up its space in
            // the layout.
            owner.checkMoreText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onError(int id, int code, String msg, String cacheKey) {
    }
}

/*
 * Refreshes the promotional screen's cart badge after a cart-count request. When the response code
 * is 0, it stores the body's item total in the shared cart helper and asks the activity to redraw
 * the count. Any other code, and any request failure, is ignored, so the count already on screen
 * stays.
 */
package com.calmebex.market.home.activity;

import com.calmebex.market.common.bean.newbean.ShopCartResponInfo;
import com.calmebex.market.request.ApiResponse;
import com.calmebex.market.utils.CartOrderUtil;
import com.calmebex.market.utils.RequestFailureReason;

class CartCountCallback implements CartOrderUtil.CartCallback {

    final PromotionalActivity promotionalActivity;

    CartCountCallback(PromotionalActivity promotionalActivity) {
        this.promotionalActivity = promotionalActivity;
    }

    @Override
    public void onSuccess(ApiResponse response) {


        int error_code = response.getErrorCode();

        if (0 == error_code) {
            ShopCartResponInfo responNewEntity = (ShopCartResponInfo) response.getBody();
            int total_items = responNewEntity.getTotal_items();
            CartOrderUtil.getInstance(promotionalActivity).updateCartCount(total_items);
            promotionalActivity.refreshCartCount();
        }
    }

    @Override
    public void onFailure(RequestFailureReason result) {
    }
}

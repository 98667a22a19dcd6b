/*
 * Reacts to the result of an add-to-cart request made from the promotional screen. On error code 0
 * it stores the new cart total in the shared cart helper, snapshots the source view into a smaller
 * image and hands that image to the activity's animation toward its target, then shows a success
 * toast. Any other code shows the server's error text, and a failed request shows a generic error
 * toast.
 */
package com.calmebex.market.home.activity;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.calmebex.market.R;
import com.calmebex.market.common.bean.newbean.ShopCartResponInfo;
import com.calmebex.market.request.ApiResponse;
import com.calmebex.market.utils.CartOrderUtil;
import com.calmebex.market.utils.RequestFailureReason;

class CartAddCallback implements CartOrderUtil.CartCallback {

    final PromotionalActivity promotionalActivity;

    CartAddCallback(PromotionalActivity promotionalActivity) {
        this.promotionalActivity = promotionalActivity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        int error_code = response.getErrorCode();
        String error_desc = response.getErrorDesc();

        // Only code 0 counts as success, and only then is the body cast to the cart response type
        // and read for its item total.
        if (0 == error_code) {
            ShopCartResponInfo responNewEntity = (ShopCartResponInfo) response.getBody();
            int total_items = responNewEntity.getTotal_items();
            CartOrderUtil.getInstance(promotionalActivity).updateCartCount(total_items);

            promotionalActivity.animImageView = new ImageView(promotionalActivity);
            // The copy is 80% of the source view in each direction, truncated to whole pixels; for
            // example, a 200x101 view gives a 160x80 image.
            ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams((int) (promotionalActivity.sourceView.getWidth() * 0.8), (int) (promotionalActivity.sourceView.getHeight() * 0.8));
            promotionalActivity.animImageView.setLayoutParams(mLayoutParams);

            // Destroying the old cache before enabling it makes getDrawingCache build a fresh
            // capture, so the copy shows the view as it looks now.
            promotionalActivity.sourceView.destroyDrawingCache();
            promotionalActivity.sourceView.setDrawingCacheEnabled(true);
            Bitmap cacheBitmap = Bitmap.createBitmap(promotionalActivity.sourceView.getDrawingCache());
            promotionalActivity.animImageView.setImageBitmap(cacheBitmap);
            promotionalActivity.doAnim(promotionalActivity.animImageView, promotionalActivity.animTarget);
            Toast.makeText(promotionalActivity, R.string.add_to_cart_success, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(promotionalActivity, error_desc, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(RequestFailureReason result) {
        Toast.makeText(promotionalActivity, R.string.add_to_cart_error, Toast.LENGTH_SHORT).show();
    }
}

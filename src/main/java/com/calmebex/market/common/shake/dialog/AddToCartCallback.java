/*
 * Cart callback for the merchandise result. When setEditMode is called, it shows a success toast
 * and turns the fragment's cart button into a go-to-cart button, and it records a track event only
 * when isEdit is true.
 */
package com.calmebex.market.common.shake.dialog;

import android.widget.Toast;

import com.calmebex.market.R;
import com.calmebex.market.shopcart.callback.BaseCartViewCallback;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class AddToCartCallback extends BaseCartViewCallback {
    final ShakeMerchandiseFragment resultFragment;

    AddToCartCallback(ShakeMerchandiseFragment fragment) {
        resultFragment = fragment;
    }

    @Override
    public void setEditMode(boolean isEdit) {
        // Tracking needs isEdit, but the toast and the button change happen either way; the
        // tracked value is the goods sm_seq.
        if (isEdit) {
            Track track = new Track(1);
            track.setPage_id("11").setPage_col("3010").setTrack_type("2")
                    .setCol_pos_content(resultFragment.shakeEntity.getGoods_detail().getSm_seq());
            TrackUtils.onTrack(track);
        }

        Toast.makeText(resultFragment.getActivity(), R.string.add_to_cart_success, Toast.LENGTH_SHORT).show();
        resultFragment.cartButton.setText(R.string.shake_go_cart);
        // The inner listener is created on the fragment instance, so it acts on that fragment.
        resultFragment.cartButton.setOnClickListener(resultFragment.new GoToCartClickListener());
    }

    /**
     * Count changes and messages are ignored by this callback.
     */
    @Override
    public void onItemCountChanged(int count) {
    }

    @Override
    public void showMessage(int messageId, String text) {
    }
}

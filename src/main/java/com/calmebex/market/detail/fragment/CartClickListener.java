/*
 * Records a type-2 track event with id add_cart_merch_detail, then starts the cart screen from the
 * bottom bar fragment whenever the cart entry is tapped.
 */
package com.calmebex.market.detail.fragment;

import android.content.Intent;
import android.view.View;

import com.calmebex.market.shopcart.activity.CartActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class CartClickListener implements View.OnClickListener {
    final MerchandiseBottomBar fragment;

    CartClickListener(MerchandiseBottomBar fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Track track = new Track(2);
        track.setEventID("add_cart_merch_detail");
        TrackUtils.onTrack(track);

        Intent intent = new Intent(fragment.getActivity(), CartActivity.class);
        fragment.startActivity(intent);
    }
}

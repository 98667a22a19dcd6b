/*
 * On click, opens AppWebActivity and passes the bottom bar's shop URL in the "content" extra.
 */
package com.calmebex.market.detail.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calmebex.market.html5.activity.AppWebActivity;

class ShopUrlClickListener implements View.OnClickListener{

    final MerchandiseBottomBar detailFragment;

    ShopUrlClickListener(MerchandiseBottomBar detailFragment) {
        this.detailFragment = detailFragment;
    }

    /**
     * The URL is read from the fragment's bottomBar at click time, so the latest bound value is
     * used.
     */
    @Override
    public void onClick(View v) {

        Activity activity = detailFragment.getActivity();
        // A fragment with no activity, such as one not attached, makes the click do nothing.
        if (activity != null) {
            Intent intent = new Intent(detailFragment.getActivity(), AppWebActivity.class);
            intent.putExtra("content", detailFragment.bottomBar.getShopUrl());
            activity.startActivity(intent);
        }
    }
}

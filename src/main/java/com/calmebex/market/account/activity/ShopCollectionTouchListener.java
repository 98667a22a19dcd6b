package com.calmebex.market.account.activity;

import android.view.MotionEvent;
import android.view.View;

/** Touching the list closes an open row before the list scrolls. */
class ShopCollectionTouchListener implements View.OnTouchListener {
    final ShopCollectionActivity activity;

    ShopCollectionTouchListener(ShopCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) activity.adapter.closeAllItems();
        return false;
    }
}

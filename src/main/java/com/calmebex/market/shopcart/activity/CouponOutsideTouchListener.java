/*
 * Closes CouponActivity when a touch lands above the anchor view's top edge and consumes that
 * event; touches at or below the edge return false and pass on to normal handling.
 */
package com.calmebex.market.shopcart.activity;

import android.view.MotionEvent;
import android.view.View;

class CouponOutsideTouchListener implements View.OnTouchListener {

    final CouponActivity activity;

    final View anchorView;

    CouponOutsideTouchListener(CouponActivity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getY() < anchorView.getTop()) {
            activity.back();
            return true;
        }
        return false;
    }

}

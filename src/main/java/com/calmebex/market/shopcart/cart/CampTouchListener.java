/*
 * Closes the campaign dialog when a touch lands above the top edge of its content root, and
 * consumes that event. Touches at or below that edge return false, so they are not consumed.
 */
package com.calmebex.market.shopcart.cart;

import android.view.MotionEvent;
import android.view.View;

class CampTouchListener implements View.OnTouchListener {
    final CampChooseDialog dialog;
    final View rootLayout;

    CampTouchListener(CampChooseDialog dialog, View rootLayout) {
        this.dialog = dialog;
        this.rootLayout = rootLayout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getY() < rootLayout.getTop()){
            dialog.dismiss();
            return true;
        }else{
            return false;
        }
    }
}

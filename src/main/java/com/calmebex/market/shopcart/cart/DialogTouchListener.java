/*
 * Closes the extended warranty dialog on a touch above the top edge of its content root and
 * consumes that touch. Touches at or below that edge return false.
 */
package com.calmebex.market.shopcart.cart;

import android.view.MotionEvent;
import android.view.View;

class DialogTouchListener implements View.OnTouchListener {
    final ExtendedWarrantyDialog dialog;
    final View rootLayout;

    DialogTouchListener(ExtendedWarrantyDialog dialog, View rootLayout) {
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

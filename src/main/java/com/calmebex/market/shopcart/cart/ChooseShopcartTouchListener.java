/*
 * Closes the cart choice dialog when a touch lands above its content root's top edge, then has the
 * cart fragment, if one is set, scroll with false, the same as the close button does. Lower
 * touches return false and are not consumed.
 */
package com.calmebex.market.shopcart.cart;

import android.view.MotionEvent;
import android.view.View;

class ChooseShopcartTouchListener implements View.OnTouchListener {
    final ChooseShopcartDialog dialog;
    final View rootLayout;

    ChooseShopcartTouchListener(ChooseShopcartDialog dialog, View rootLayout) {
        this.dialog = dialog;
        this.rootLayout = rootLayout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getY() < rootLayout.getTop()){
            dialog.dismiss();
            if(dialog.callback != null){
                dialog.callback.scrollToPackage(false);
            }
            return true;
        }else{
            return false;
        }
    }
}

/*
 * Minus-button handler for CartNumControl that lowers num by one without going under the minimum,
 * keeps both buttons' enabled states in step and passes the new value to updateNum.
 */
package com.calmebex.market.shopcart.view;

import android.view.View;

class CartNumDecreaseListener implements View.OnClickListener {
    final CartNumControl numControl;
    CartNumDecreaseListener(CartNumControl shopcartNumControl) {
        numControl = shopcartNumControl;
    }

    @Override
    public void onClick(View v) {
        if( numControl.maxNum == numControl.minNum && numControl.num <= numControl.maxNum){
            numControl.setDecreaseEnabled( false , true );
            return ;
        }

        // Decrement first and undo below minNum (1 when -1 sets no bound), so num never ends
        // under the minimum.
        if( --numControl.num < (numControl.minNum == -1 ? 1 : numControl.minNum) ){
            // Example with minNum 1: num 1 becomes 0, which is under 1, so it returns to 1 and
            // minus is disabled.
            ++numControl.num;
            numControl.setDecreaseEnabled( false , true );
        } else {
            numControl.setDecreaseEnabled( true , true );
            numControl.setIncreaseEnabled( true, true );
            numControl.hideKeyboard();
            // 减号被按下
            numControl.updateNum(numControl.num, true);
        }
    }
}

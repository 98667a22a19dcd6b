/*
 * Plus-button handler for CartNumControl that raises num by one up to maxNum, where -1 means no
 * upper limit, then enables both buttons and passes the new value to updateNum.
 */
package com.calmebex.market.shopcart.view;

import android.view.View;

class CartNumIncreaseListener implements View.OnClickListener {
    final CartNumControl numControl;
    CartNumIncreaseListener(CartNumControl shopcartNumControl) {
        numControl = shopcartNumControl;
    }

    @Override
    public void onClick(View v) {
        // 相同就不显示
        if( numControl.maxNum == numControl.minNum ){
            numControl.setIncreaseEnabled( false , true );
            return ;
        }

        if( ++numControl.num > numControl.maxNum && numControl.maxNum != -1 ){
            // Example with maxNum 5: num 5 becomes 6, so it returns to 5 and plus is disabled.
            --numControl.num;
            numControl.setIncreaseEnabled( false , true );
        } else{
            numControl.setDecreaseEnabled( true , true );
            numControl.setIncreaseEnabled( true, true );
            numControl.hideKeyboard();
            // 加号被按下
            numControl.updateNum(numControl.num, true);
        }
    }
}

/*
 * Minus-button handler for ShopcartNumControl that lowers num by one but not under minNum, updates
 * both buttons and passes the new value to updateNum.
 */
package com.calmebex.market.shopcart.view;

import android.view.View;

class ShopcartDecreaseListener implements View.OnClickListener {
    final ShopcartNumControl numControl;
    ShopcartDecreaseListener(ShopcartNumControl shopcartNumControl) {
        numControl = shopcartNumControl;
    }

    @Override
    public void onClick(View v) {
        if( numControl.maxNum == numControl.minNum && numControl.num <= numControl.maxNum){
            numControl.setDecreaseEnabled( false , true );
            return ;
        }

        // minNum is the floor as given: with minNum 1, num 1 drops to 0, is put back to 1 and
        // minus is disabled.
        if( --numControl.num < numControl.minNum ){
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

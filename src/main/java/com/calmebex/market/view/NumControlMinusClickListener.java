/*
 * Minus-button handler. When the limits are equal, or the count would fall below the minimum, it
 * updates the minus state and keeps the count. Otherwise it updates both button states, commits
 * the input and applies the new count.
 */
package com.calmebex.market.view;

import android.view.View;

class NumControlMinusClickListener implements View.OnClickListener {
    final NumControl numControl;

    NumControlMinusClickListener(NumControl numControl) {
        this.numControl = numControl;
    }

    @Override
    public void onClick(View v) {
        if ((numControl.maxLimit == numControl.minLimit) && (numControl.num <= numControl.maxLimit)) {
            numControl.updateMinState(false, true);
            return;
        }

        // The count is decremented first and then restored if it is below the minimum; with min 1
        // and num 1, num becomes 0 and then 1 again.
        numControl.num -= 1;
        if (numControl.num < numControl.minLimit) {
            numControl.num += 1;
            numControl.updateMinState(false, true);
            return;
        }

        numControl.updateMinState(true, true);
        numControl.updateMaxState(true, true);
        numControl.commitInput();
        numControl.applyNum(numControl.num, true);
    }
}

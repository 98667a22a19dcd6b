/*
 * Plus-button handler that mirrors the minus one. When the limits are equal, or the count would
 * exceed the maximum, it updates the plus state and keeps the count. Otherwise it updates both
 * states, commits the input and applies the count.
 */
package com.calmebex.market.view;

import android.view.View;

class NumControlPlusClickListener implements View.OnClickListener {
    final NumControl numControl;

    NumControlPlusClickListener(NumControl numControl) {
        this.numControl = numControl;
    }

    @Override
    public void onClick(View v) {
        if (numControl.maxLimit == numControl.minLimit) {
            numControl.updateMaxState(false, true);
            return;
        }

        // For example, with max 5 and num 5, num becomes 6, exceeds the limit and is set back to
        // 5.
        numControl.num += 1;
        if (numControl.num > numControl.maxLimit) {
            numControl.num -= 1;
            numControl.updateMaxState(false, true);
            return;
        }

        numControl.updateMinState(true, true);
        numControl.updateMaxState(true, true);
        numControl.commitInput();
        numControl.applyNum(numControl.num, true);
    }
}

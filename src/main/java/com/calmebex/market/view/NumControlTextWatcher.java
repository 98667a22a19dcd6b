/*
 * Text watcher for the number field. While typing, it cuts the text down to its first two
 * characters. After each change it turns the text into the control's count, caps values above the
 * maximum, and notifies the listener only when the value differs from the last one it saw.
 */
package com.calmebex.market.view;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

class NumControlTextWatcher implements TextWatcher {
    final NumControl numControl;

    NumControlTextWatcher(NumControl numControl) {
        this.numControl = numControl;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = numControl.editNum.getText();
        int len = editable.length();

        // Longer text is cut back, so typing "123" leaves "12", and the cursor is kept within the
        // shorter text.
        if (len > 2) {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            String newStr = str.substring(0, 2);
            numControl.editNum.setText(newStr);
            editable = numControl.editNum.getText();

            int newLen = editable.length();
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }

            Selection.setSelection(editable, selEndIndex);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // An empty field sets the count to the minimum, or to 1 when no minimum is set (-1), and
        // does not notify the listener.
        if (TextUtils.isEmpty(editable.toString())) {
            if (numControl.minLimit != -1) {
                numControl.num = numControl.minLimit;
            } else {
                numControl.num = 1;
            }
        } else {
            int value = Integer.valueOf(editable.toString());

            // Repeats are skipped, so a value equal to pendingValue is not applied or reported
            // again.
            if (numControl.pendingValue != value) {
                numControl.pendingValue = value;

                if (numControl.maxLimit != -1 && value > numControl.maxLimit) {
                    numControl.updateMaxState(false, true);
                    // A value over the maximum is replaced by the maximum; for example, 20 with a
                    // max of 10 applies and reports 10.
                    value = numControl.maxLimit;
                } else if (numControl.minLimit == -1 || value >= numControl.minLimit) {
                    numControl.updateMinState(true, true);
                    numControl.updateMaxState(true, true);
                }

                numControl.applyNum(value, false);

                Selection.setSelection(numControl.editNum.getText(), numControl.editNum.length());

                if (numControl.listener != null) {
                    numControl.listener.onNumChanged(value, numControl.listenerTag);
                }
            }
        }
    }
}

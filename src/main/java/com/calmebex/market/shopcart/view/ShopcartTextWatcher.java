/*
 * Limits the ShopcartNumControl quantity field to two characters and turns each new number typed
 * there into a quantity kept between minNum and maxNum, either bound being ignored when -1.
 * onTextChanged trims longer text and keeps the cursor within it. afterTextChanged resets num on
 * empty text; otherwise it clamps the parsed value, updates the buttons, passes it to updateNum
 * and tells onNumChangeListener.
 */
package com.calmebex.market.shopcart.view;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

class ShopcartTextWatcher implements TextWatcher {
    final ShopcartNumControl numControl;

    ShopcartTextWatcher(ShopcartNumControl shopcartNumControl) {
        numControl = shopcartNumControl;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = numControl.numEdit.getText();
        // setText on the trimmed text runs this watcher again, which then finds two characters and
        // stops.
        if (editable.length() > 2) {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            //截取新字符串
            String newStr = str.substring(0, 2);
            numControl.numEdit.setText(newStr);
            editable = numControl.numEdit.getText();

            //新字符串的长度
            int newLen = editable.length();
            //旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            //设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // 为空的时候
        if( TextUtils.isEmpty( s.toString() ) ){
            if( numControl.minNum != -1 ){
                numControl.num = numControl.minNum;
            } else {
                numControl.num = 1;
            }

            // lastInputNum of -1 makes the next typed number count as new.
            numControl.lastInputNum = -1;
        } else {
            // Only digits are expected; other text makes parseInt throw NumberFormatException.
            int n = Integer.parseInt(s.toString());

            if( numControl.lastInputNum != n ){
                numControl.lastInputNum = n;

                // Bounds are exclusive: with maxNum 10, typing 10 falls to the last branch and
                // enables both buttons, while 15 becomes 10 and disables plus.
                if( numControl.maxNum != -1 && n > numControl.maxNum ){
                    n = numControl.maxNum;
                    numControl.setIncreaseEnabled(false, true);
                } else if ( numControl.minNum != -1 && n < numControl.minNum ){
                    n = numControl.minNum;
                    numControl.setDecreaseEnabled(false, true);
                } else {
                    numControl.setDecreaseEnabled(true, true);
                    numControl.setIncreaseEnabled( true, true);
                }

                numControl.updateNum(n, false);
                // 设置游标
                Selection.setSelection(numControl.numEdit.getText(), numControl.numEdit.length());

                if( numControl.onNumChangeListener != null ){
                    numControl.onNumChangeListener.onNumChanged(n, numControl.position);
                }
            }
        }
    }

}

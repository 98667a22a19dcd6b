/*
 * Caps the text in the activity's nameEdit at nameLimit characters. Each text change checks the
 * whole field, and an over-long value is cut to its first nameLimit characters and written back,
 * with the cursor kept in place or moved to the new end.
 */
package com.calmebex.market.detail.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

class UserNameLimitWatcher implements TextWatcher {
    final OperatorConfirmUserInfoActivity activity;

    UserNameLimitWatcher(OperatorConfirmUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged (CharSequence s, int start, int count, int after ) {
    }

    @Override
    public void onTextChanged (CharSequence s, int start, int before, int count ) {
        Editable editable = activity.nameEdit.getText();
        int len = editable.length();

        // Setting the text fires this watcher again, but the new length is within the limit, so
        // the nested call does nothing.
        if (len > activity.nameLimit) {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            // 截取新字符串
            String newStr = str.substring(0, activity.nameLimit);
            activity.nameEdit.setText(newStr);
            editable = activity.nameEdit.getText();

            // 新字符串的长度
            int newLen = editable.length();
            // 旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            // 设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);
        }
    }

    @Override
    public void afterTextChanged (Editable s ) {
    }

}

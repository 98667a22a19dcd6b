/*
 * Runs a store search when the go, search, send, next or done action fires on the search field.
 * Non-empty text becomes the keyword, pageNo resets to 1 and loadStores(true, true) runs. Empty
 * text only shows a prompt toast.
 */
package com.calmebex.market.order.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.calmebex.market.utils.ToastUtils;

class StoreSearchEditorActionListener implements TextView.OnEditorActionListener {
    final StoredistrictlistActivity activity;

    StoreSearchEditorActionListener(StoredistrictlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        switch (actionId) {
            default:
                return false;
            // All of these fall through to the search. Other action ids are left unhandled.
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_SEARCH:
            case EditorInfo.IME_ACTION_SEND:
            case EditorInfo.IME_ACTION_NEXT:
            case EditorInfo.IME_ACTION_DONE:
        }
        if (this.activity.searchEdit.getText().length() > 0) {
            this.activity.keyword = this.activity.searchEdit.getText().toString();
            this.activity.pageNo = 1;
            this.activity.loadStores(true, true);
            // false is returned on every path, so the action is not consumed and the keyboard
            // still applies its default handling, such as moving focus on next.
            return false;
        }
        ToastUtils.showShortToast("请先输入地址或店名");
        return false;
    }
}

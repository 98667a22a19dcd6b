/*
 * Long-click handler that copies the activity's current order id to the clipboard as plain text.
 */
package com.calmebex.market.order.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.utils.ToastUtils;

class CopyOrderNumberLongClickListener implements View.OnLongClickListener {
    
    private final OrderDetailActivity activity;
    
    CopyOrderNumberLongClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if (activity.currentOrderId != null) {
            // The clipboard manager is fetched lazily and cached on the activity, so later long
            // clicks reuse it.
            if (activity.clipboardManager == null) {
                activity.clipboardManager = (ClipboardManager) activity
                        .getSystemService(Context
                                .CLIPBOARD_SERVICE);
            }
            ClipData clipData = ClipData.newPlainText("simple text", activity.currentOrderId);
            activity.clipboardManager.setPrimaryClip(clipData);
        }
        // The success toast is shown whether or not an order id was present to copy.
        ToastUtils.showShortToastRes(R.string.my_order_copy_success);
        
        // Returning false leaves the long click unconsumed, so the view's other long-click
        // handling can still run.
        return false;
    }
}

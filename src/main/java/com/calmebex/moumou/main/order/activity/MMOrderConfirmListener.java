/*
 * Builds the result from the adapter's selected order and closes the screen with RESULT_OK. With
 * no selection it shows a toast and leaves the screen open.
 */
package com.calmebex.moumou.main.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calmebex.moumou.R;
import com.calmebex.moumou.http.bean.MMOrder;
import com.calmebex.moumou.utils.ToastUtils;

/** OK returns the selected order (id, image, price, time) to the chat. */
class MMOrderConfirmListener implements View.OnClickListener {
    private final MMOrderListActivity activity;

    MMOrderConfirmListener(MMOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MMOrder order = activity.adapter.getSelected();
        if (order == null) {
            ToastUtils.show(R.string.mm_order_select);
            return;
        }
        // These four extras are the whole result; no other order data goes back.
        Intent data = new Intent();
        data.putExtra("orderId", order.getOrderId());
        data.putExtra("image", order.getImage());
        data.putExtra("price", order.getPrice());
        data.putExtra("time", order.getTime());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}

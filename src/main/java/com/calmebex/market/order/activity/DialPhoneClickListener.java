/*
 * Opens the system dialer with a fixed service number filled in. ACTION_DIAL only shows the number
 * and does not place the call.
 */
package com.calmebex.market.order.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DialPhoneClickListener implements View.OnClickListener {
    
    private final OrderDetailActivity activity;
    
    DialPhoneClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //拨打400电话
        Intent phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
        activity.startActivity(phone);
    }
}

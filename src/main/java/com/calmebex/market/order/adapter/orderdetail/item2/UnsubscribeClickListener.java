/*
 * When a link row is tapped, opens the unsubscribe URL in AppWebActivity.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.order.adapter.orderdetail.item.UnsubscribeLinkItem;

class UnsubscribeClickListener implements View.OnClickListener {
    final UnsubscribeAdapter adapter;
    final UnsubscribeLinkItem unsubscribeItem;

    UnsubscribeClickListener(UnsubscribeAdapter adapter, UnsubscribeLinkItem unsubscribeItem) {
        this.adapter = adapter;
        this.unsubscribeItem = unsubscribeItem;
    }

    @Override
    public void onClick(View v) {
        // The page opens only when the adapter's context is an Activity, since
        // startActivityForResult needs one; with any other context the click does nothing.
        if (adapter.getContext() instanceof Activity) {
            Activity activity = (Activity) adapter.getContext();
            Intent i = new Intent(activity, AppWebActivity.class);
            i.putExtra("content", unsubscribeItem.getUrl());
            // The URL is passed in the content extra, and the result returns to that activity's
            // onActivityResult with request code 101.
            activity.startActivityForResult(i, 101);
        }
    }
}

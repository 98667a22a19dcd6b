/*
 * Opens the bar's content in AppWebActivity, passed as the "content" extra, without recording any
 * tracking event. When the adapter's context is not an Activity, the click is ignored.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calmebex.market.common.bean.newbean.DsOperationBar;

class WebLinkClickListener implements View.OnClickListener {
    final OperationBarAdapter adapter;
    final DsOperationBar bar;

    WebLinkClickListener(OperationBarAdapter adapter, DsOperationBar bar) {
        this.adapter = adapter;
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        if (adapter.getContext() instanceof Activity) {
            Activity activity = (Activity) adapter.getContext();
            Intent intent = new Intent(activity, com.calmebex.market.html5.activity.AppWebActivity.class);
            intent.putExtra("content", bar.getContent());
            // The request code 101 routes the web page's result back to the hosting Activity's
            // onActivityResult.
            activity.startActivityForResult(intent, 101);
        }
    }
}

/*
 * When a warranty row is tapped, opens the warranty page for its detail in AppWebActivity.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.wellavia.datamodel.valuebean.bean.MerchandiseDetail;
import com.calmebex.market.html5.activity.AppWebActivity;

class WarrantyClickListener implements View.OnClickListener {
    final WarrantyAdapter adapter;
    final Context context;
    final MerchandiseDetail detail;

    WarrantyClickListener(WarrantyAdapter adapter, Context context, MerchandiseDetail detail) {
        this.adapter = adapter;
        this.context = context;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // Reads the URL from detail.getYanBao() at click time; does nothing when it is null.
        if (detail.getYanBao() == null) {
            return;
        }
        // The intent is built with the context given to createView, but it is started through the
        // adapter's mContext, which came from the adapter's constructor.
        Intent intent = new Intent(context, AppWebActivity.class);
        // The URL is read from getYanBao() again here and passed in the content extra.
        intent.putExtra("content",
                detail.getYanBao().getYanBaoUrl());
        adapter.mContext.startActivity(intent);
    }
}

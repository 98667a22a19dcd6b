/*
 * Opens a package's store page in the in-app web view when the order header's store name is
 * tapped.
 */
package com.calmebex.market.order.adapter.orderlist.action;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.calmebex.market.common.bean.newbean.DsList;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.utils.Utils;

class StoreLinkClickListener implements View.OnClickListener {
    final OrderHeaderHolder header;
    final DsList dsList;
    final Context context;

    StoreLinkClickListener(OrderHeaderHolder header, DsList dsList, Context context) {
        this.header = header;
        this.dsList = dsList;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The URL is read at tap time and must pass Utils.isUrl, and the context must be an
        // Activity; otherwise nothing opens.
        if (Utils.isUrl(dsList.getStore_url()) && context instanceof Activity) {
            AppWebActivity.start2((Activity) context, dsList.getStore_url());
        }
    }
}

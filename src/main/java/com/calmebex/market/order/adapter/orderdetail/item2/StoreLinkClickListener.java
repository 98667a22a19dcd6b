/*
 * Opens a package's store page in AppWebActivity when the shop name is clicked.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.calmebex.market.common.bean.newbean.DsList;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.utils.Utils;

class StoreLinkClickListener implements View.OnClickListener {
    final PackageHeadAdapter adapter;
    final DsList dsList;
    final Context context;

    StoreLinkClickListener(PackageHeadAdapter adapter, DsList dsList, Context context) {
        this.adapter = adapter;
        this.dsList = dsList;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The URL is read when the click happens, and nothing opens unless it passes Utils.isUrl
        // and the context is an Activity, which start2 requires.
        if (Utils.isUrl(dsList.getStore_url()) && (context instanceof Activity)) {
            AppWebActivity.start2((Activity) context, dsList.getStore_url());
        }
    }
}

/*
 * Opens the notice image's link on tap, choosing the viewer from the link type held in the shared
 * OrderAdminInfo.
 */
package com.calmebex.market.order.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.order.bean.OrderAdminInfo;

class NoticeClickListener implements View.OnClickListener {
    final AdminOrderSuccessActivity activity;
    final OrderAdminInfo info;

    NoticeClickListener(AdminOrderSuccessActivity activity, OrderAdminInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // Type 0 stays inside the app's web activity. Every other value, not just one, sends an
        // ACTION_VIEW intent so the system picks a handler for the parsed URI.
        if (info.getNotice_msg_image_link_type() == 0) {
            AppWebActivity.start2(activity, info.getNotice_msg_image_link());
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(info.getNotice_msg_image_link()));
            activity.startActivity(intent);
        }

    }
}

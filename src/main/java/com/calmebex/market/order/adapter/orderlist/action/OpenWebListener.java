/*
 * Opens the web page activity with the operation entry's content as the "content" extra, for
 * result with request code 101. It works only when the holder's context is an Activity, since
 * startActivityForResult needs one.
 */
package com.calmebex.market.order.adapter.orderlist.action;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calmebex.market.common.bean.newbean.DsOperationBar;
import com.calmebex.market.html5.activity.AppWebActivity;

class OpenWebListener implements View.OnClickListener {

    final DsOperationBar operationBar;
    final FooterHolder holder;

    OpenWebListener(FooterHolder holder, DsOperationBar operationBar) {
        this.holder = holder;
        this.operationBar = operationBar;
    }

    @Override
    public void onClick(View view) {
        // With a non-Activity context the click does nothing.
        if (holder.getContext() instanceof Activity) {
            Activity act = (Activity) holder.getContext();
            Intent intent = new Intent(act, AppWebActivity.class);
            intent.putExtra("content", operationBar.getContent());
            act.startActivityForResult(intent, 101);
        }
    }
}

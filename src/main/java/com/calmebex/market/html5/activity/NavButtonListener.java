/*
 * Dispatches taps on navigation buttons built from page data, reading the JsBtnItem stored as each
 * view's tag. Item type 3 opens its target URL in a new web activity, type 1 returns to
 * MainActivity and finishes this one, and any other type is serialized to JSON and handed to the
 * page's setNavigationBtnCallback function.
 */
package com.calmebex.market.html5.activity;

import android.content.Intent;
import android.view.View;

import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.html5.bean.JsBtnItem;

class NavButtonListener implements View.OnClickListener {
    final AppWebActivity activity;

    NavButtonListener(AppWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            JsBtnItem btnItem = (JsBtnItem) v.getTag();
            if (btnItem.getItem_type() == 3) {
                AppWebActivity.start2(this.activity, btnItem.getReq_value().getGotoUrl());
            } else if (btnItem.getItem_type() == 1) {
                Intent mainActivity = new Intent(this.activity, MainActivity.class);
                mainActivity.putExtra("flag", 2);
                this.activity.startActivity(mainActivity);
                this.activity.finish();
            } else {
                this.activity.webView.loadUrl("javascript:setNavigationBtnCallback('" + BooleanParser.getInstance().toJson(btnItem) + "');");
            }
        } catch (Exception e) {
        }
    }
}

/*
 * Loads the target URL of a page-supplied navigation button's first item into the activity's web
 * view when the banner is tapped. The button's list must hold at least one item with a request
 * value, or onClick throws.
 */
package com.calmebex.market.html5.activity;

import android.view.View;

import com.calmebex.market.html5.bean.JsBtnItem;
import com.calmebex.market.html5.bean.JsNavigationBtn;

class NavBannerClickListener implements View.OnClickListener {
    final JsNavigationBtn btn;
    final AppWebActivity.MessageHandler owner;

    NavBannerClickListener(AppWebActivity.MessageHandler owner, JsNavigationBtn btn) {
        this.owner = owner;
        this.btn = btn;
    }

    @Override
    public void onClick(View v) {
        this.owner.activity.webView.loadUrl(this.btn.getList().get(0).getReq_value().getGotoUrl());
    }
}

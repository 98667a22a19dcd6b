/*
 * Opens AppWebActivity through the adapter's context on click, passing the merchant URL from the
 * bound InfoPre under the "content" extra. The InfoPre is fixed when the listener is created, so
 * each listener opens the URL of the entry it was built for.
 */
package com.calmebex.market.shopcart.adapter;

import android.content.Intent;
import android.view.View;

import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.shopcart.bean.InfoPre;

class OpenWebClickListener implements View.OnClickListener {
    final ShopCartListAdapter parentAdapter;
    final InfoPre info;

    OpenWebClickListener(ShopCartListAdapter parent, InfoPre info) {
        this.parentAdapter = parent;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(parentAdapter.getContext(), AppWebActivity.class);
        intent.putExtra("content", info.getMerchant_url());
        parentAdapter.getContext().startActivity(intent);
    }
}

/*
 * Click handler that CategoryAdapter attaches to a bound banner image; each click hands that
 * banner to the adapter's listener through onBannerClick.
 */
package com.calmebex.market.common.adapter;

import android.view.View;

import com.calmebex.market.common.bean.Banner;

class BannerClickListener implements View.OnClickListener {

    final CategoryAdapter adapter;
    final Banner banner;

    BannerClickListener(CategoryAdapter adapter, Banner banner) {
        this.adapter = adapter;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onBannerClick(banner);
    }
}

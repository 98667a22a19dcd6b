/*
 * Click handler that opens ProductListActivity for the package row's shipping group. It passes the
 * overseas delivery, merchant, mode, customs, provider and exporter fields from row.info, with the
 * row's Context.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import com.calmebex.market.shopcart.activity.ProductListActivity;

class PackageClickListener implements View.OnClickListener{

    final PackageTagRow row;
    PackageClickListener(PackageTagRow row){
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        ProductListActivity.launch(row.getContext(), row.info.getOverseas_delivery(), row.info.getMerchant_id(),row.info.getOverseas_mode(),row.info.getOverseas_customs(),row.info.getOverseas_provider(), row.info.getExporter(), row.info.getExport_id());
    }
}

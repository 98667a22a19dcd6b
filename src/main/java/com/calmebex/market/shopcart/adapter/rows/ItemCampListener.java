/*
 * Click handler that asks the merchandise row's callback to show the campaign list for one
 * merchandise, identified by rowid and sm_seq.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import com.calmebex.market.shopcart.bean.ShopcartMerchandiseMain;

import java.util.ArrayList;

class ItemCampListener implements View.OnClickListener {

    final ShopcartMerchandiseRow adapter;
    final ShopcartMerchandiseMain merchandise;

    ItemCampListener(ShopcartMerchandiseRow adapter, ShopcartMerchandiseMain merchandise) {
        this.adapter = adapter;
        this.merchandise = merchandise;
    }

    @Override
    public void onClick(View view) {
        adapter.actionListener.showCampaignList(
                merchandise.getRowid(),
                (ArrayList) merchandise.getCamp_data(),
                merchandise.getSm_seq());
    }
}

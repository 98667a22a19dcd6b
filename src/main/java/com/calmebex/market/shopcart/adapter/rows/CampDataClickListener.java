/*
 * Forwards a click to the owning suggested-item row's callback. The callback opens the campaign
 * list for that item, given its row id, its campaign data cast to a raw ArrayList, and its sm_seq.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import java.util.ArrayList;

class CampDataClickListener implements View.OnClickListener {

    final SuggestedItemRow row;

    CampDataClickListener(SuggestedItemRow row) {
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        row.callback.showCampaignList(row.suggestItem.getRowid(),(ArrayList) row.suggestItem.getCamp_data(), row.suggestItem.getSm_seq());
    }
}

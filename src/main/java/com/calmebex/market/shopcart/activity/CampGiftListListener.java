/*
 * Forwards every selection change from the gift chooser adapter to the owning
 * ChooseCampGiftActivity, which recomputes its confirm state from the list of currently chosen
 * gifts.
 */
package com.calmebex.market.shopcart.activity;

import com.calmebex.market.shopcart.adapter.ChooseGiftAdapter;
import com.calmebex.market.shopcart.bean.CampGiftItem;

import java.util.List;

class CampGiftListListener implements ChooseGiftAdapter.OnSelectionChangedListener {

    final ChooseCampGiftActivity activity;

    CampGiftListListener(ChooseCampGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(List<CampGiftItem> selections) {
        activity.updateConfirmState(selections);
    }

}

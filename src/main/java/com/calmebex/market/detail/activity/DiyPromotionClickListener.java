package com.calmebex.market.detail.activity;

import android.view.View;

import com.calmebex.market.detail.bean.detail.Merchandise;
import com.calmebex.market.detail.bean.detail.Promotion;
import com.calmebex.market.detail.bean.detail.PromotionDetail;

import java.util.ArrayList;

/** "Select all" of the collocation: selects (or unselects) every goods of the shown combination. */
class DiyPromotionClickListener implements View.OnClickListener {
    final DiyActivity activity;

    DiyPromotionClickListener(DiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Merchandise merchandise = activity.merDetailModel.getMerchandise();
        if (merchandise == null) return;
        ArrayList<Promotion> promotions = merchandise.getCampList(6);
        if (promotions.isEmpty() || promotions.get(0).getCurrDetail() == null) return;
        PromotionDetail detail = promotions.get(0).getCurrDetail();
        detail.select(activity.selectAllCheckBox.isChecked());
        activity.onPromotionChanged(detail);
    }
}

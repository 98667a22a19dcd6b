package com.calmebex.market.account.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.calmebex.market.account.bean.ShopMall;

/** A tap on a shop: in edit mode it checks or unchecks the row, else it does nothing more. */
class ShopCollectionItemClickListener implements AdapterView.OnItemClickListener {
    final ShopCollectionActivity activity;

    ShopCollectionItemClickListener(ShopCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!activity.adapter.isEditMode() || !(view.getTag() instanceof ShopMall)) return;
        CheckBox box = (CheckBox) view.findViewById(com.calmebex.market.R.id.shop_check_btn);
        if (box != null) box.performClick();
    }
}

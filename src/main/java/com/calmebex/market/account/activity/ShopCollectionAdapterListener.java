package com.calmebex.market.account.activity;

import android.view.View;

import com.calmebex.market.account.adapter.ShopCollectAdapter;
import com.calmebex.market.account.bean.ShopMall;

import java.util.ArrayList;

/**
 * Row events of the favourite shops: a checked row changes the select-all box and the delete
 * button; a row's delete asks to remove that one shop.
 */
class ShopCollectionAdapterListener implements ShopCollectAdapter.ShopCollectListener {
    final ShopCollectionActivity activity;

    ShopCollectionAdapterListener(ShopCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(boolean allChecked) {
        activity.checkAll.setChecked(allChecked);
        activity.deleteButton.setEnabled(activity.adapter.isAnyChecked());
    }

    @Override
    public void onDeleteClick(View v) {
        ShopMall mall = (ShopMall) v.getTag();
        ArrayList<String> ids = new ArrayList<>();
        ids.add(mall.getId() + "");
        activity.confirmDelete(ids);
    }
}

package com.calmebex.market.account.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.account.model.ShopHouseData;
import com.calmebex.market.utils.progress.LoadingDialog;

import java.util.ArrayList;

/** Confirms removing shops from the favourites; the model reloads the list after removing. */
class ShopCollectionDeleteDialogCallback extends MaterialDialog.ButtonCallback {
    final ShopCollectionActivity activity;
    final ArrayList<String> ids;

    ShopCollectionDeleteDialogCallback(ShopCollectionActivity activity, ArrayList<String> ids) {
        this.activity = activity;
        this.ids = ids;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        LoadingDialog.show(activity);
        ShopHouseData.oneInstance().asyncDelShopList(ShopHouseData.State.REMOVE, ids);
    }
}

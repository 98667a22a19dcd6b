/*
 * Gets the answer of an AddShopHelper check for SpecificationActivity. Only a positive answer
 * opens the add-to-cart dialog.
 */
package com.calmebex.market.detail.activity;

import com.calmebex.market.detail.common.AddShopHelper;

/** After a booking or presale check, the add-to-cart dialog opens when the goods may be added. */
class SpecAddShopListener implements AddShopHelper.OnAddShopListener {
    final SpecificationActivity activity;

    SpecAddShopListener(SpecificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void goAddShop(boolean isCan) {
        // A false answer does nothing here, and no message is shown.
        if (isCan) {
            activity.showShopCartDialog();
        }
    }
}

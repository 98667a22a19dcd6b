/*
 * Brings the add-shop preparation step back to the bottom bar: when AddShopHelper calls goAddShop,
 * the specification dialog opens for the merchandise and detail captured when the add-cart click
 * began.
 */
package com.calmebex.market.detail.fragment;

import com.calmebex.market.detail.bean.detail.Merchandise;
import com.calmebex.market.detail.bean.detail.MerchandiseDetail;
import com.calmebex.market.detail.common.AddShopHelper;

class AddShopCallback implements AddShopHelper.OnAddShopListener {

    final Merchandise merchandise;
    final MerchandiseDetail productDetail;
    final AddCartClickListener parent;

    AddShopCallback(AddCartClickListener parent, Merchandise merchandise, MerchandiseDetail detail) {
        this.parent = parent;
        this.merchandise = merchandise;
        this.productDetail = detail;
    }

    @Override
    public void goAddShop(boolean isCancelPrepareOperation) {
        // The dialog opens whatever isCancelPrepareOperation holds. sm_seqMain and fromType are
        // read now, not at capture time.
        parent.fragment.showSpecificationDialog(merchandise, productDetail, parent.fragment.sm_seqMain, parent.fragment.fromType);
    }
}

/*
 * Keeps the bottom bar, goods and detail given at construction and sends cart callbacks to them.
 * Count changes go into the detail and messages become short toasts. Both an edit-mode change and
 * a cart refresh ask the bar to refresh its cart count.
 */
package com.calmebex.market.detail.fragment;

import com.calmebex.market.detail.bean.detail.Merchandise;
import com.calmebex.market.detail.bean.detail.MerchandiseDetail;
import com.calmebex.market.shopcart.callback.BaseCartViewCallback;
import com.calmebex.market.utils.ToastUtils;

/**
 * The add-to-cart dialog of the detail's bottom bar: its messages are shown, and once the goods
 * is in the cart the bar's cart count is fetched again.
 */
public class AddShopcartDialogListener extends BaseCartViewCallback {
    final MerchandiseBottomBar fragment;
    final Merchandise merchandise;
    final MerchandiseDetail detail;

    public AddShopcartDialogListener(MerchandiseBottomBar fragment, Merchandise merchandise, MerchandiseDetail detail) {
        this.fragment = fragment;
        this.merchandise = merchandise;
        this.detail = detail;
    }

    @Override
    public void onItemCountChanged(int productNum) {
        // With a null detail, count changes are dropped.
        if (detail != null) {
            detail.setBuyQty(productNum);
        }
    }

    @Override
    public void showMessage(int response_code, String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void setEditMode(boolean isEdit) {
        // isEdit is not read; any edit-mode change triggers the same refresh as onCartRefresh.
        fragment.refreshCartCount(merchandise);
    }

    @Override
    public void onCartRefresh() {
        fragment.refreshCartCount(merchandise);
    }
}

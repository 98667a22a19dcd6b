/*
 * Drives the exception dialog shown when the order's address is rejected. The always-visible close
 * button reports the affected rows so the user can return to the cart. The query button opens the
 * address book to choose another address. Both labels come from string resources.
 */
package com.calmebex.market.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.R;
import com.calmebex.market.order.bean.Consignee;
import com.calmebex.market.order.bean.OrderErrorRequestBean;

import java.util.ArrayList;
import java.util.List;

class OrderErrorAddressCallback implements ExceptionDialog.ExceptionDialogListener {
    final SubmitOrderActivity activity;
    /**
     * May be null; onCloseClick then sends a request bean with none of its fields set.
     */
    final SubmitOrderActivity.ErrorGroup itemsHolder;
    final boolean backToCart;

    OrderErrorAddressCallback(final SubmitOrderActivity activity, final SubmitOrderActivity.ErrorGroup itemsHolder, boolean backToCart) {
        this.activity = activity;
        this.itemsHolder = itemsHolder;
        this.backToCart = backToCart;
    }

    @Override
    public String getCloseText() {
        return activity.getString(R.string.submit_order_return_back_shop_cart);
    }

    @Override
    public String getQueryText() {
        return activity.getString(R.string.submit_order_change_address);
    }

    @Override
    public boolean isCloseVisible() {
        return true;
    }

    @Override
    public void onCloseClick(MaterialDialog dialog, View view) {
        OrderErrorRequestBean errorBean = new OrderErrorRequestBean();
        if (itemsHolder != null) {
            // Type 2 and prompt flag 1 are set only when itemsHolder exists.
            errorBean.setType(2);
            errorBean.setIs_prompt(1);
            List<ExceptionDialog.ExceptionInfo.ExceptionItem> items = itemsHolder.getItems();
            // Only each item's rowid is copied, so two items give a row_list of two ProductInfo
            // entries. A null item list leaves row_list unset; an empty list sets an empty one.
            if (items != null) {
                ArrayList<OrderErrorRequestBean.ProductInfo> products = new ArrayList<>();
                for (ExceptionDialog.ExceptionInfo.ExceptionItem row : items) {
                    OrderErrorRequestBean.ProductInfo product = new OrderErrorRequestBean.ProductInfo();
                    product.setRowid(row.getRowid());
                    products.add(product);
                }
                errorBean.setRow_list(products);
            }
        }
        activity.submitErrorRequest(dialog, errorBean);
    }

    @Override
    public void onQueryClick(MaterialDialog dialog, View view) {
        // Null-safe dismiss before leaving for the address book.
        if (dialog != null) dialog.dismiss();
        // The overseas, separate and store-support values are forwarded unchanged, and the result
        // comes back under request code 1.
        Intent intent = new Intent(activity.mActivity, AddressBookActivity.class);
        intent.putExtra("action", 3841);
        intent.putExtra("jumpToCart", true);
        intent.putExtra("fromWhere", AddressBookBaseActivity.FromWhere.SUBMIT_ORDER);
        intent.putExtra("isOverseas", activity.getOverseas());
        intent.putExtra("isSeparate", activity.getIsSeperate());
        intent.putExtra("isSupportStore", activity.getSupportStore());
        // The consignee is attached only when the store-support value parses as true and a
        // consignee exists.
        if (BooleanParser.getInstance().parseBoolean(activity.getSupportStore())) {
            Consignee consignee = activity.getConsignee();
            if (consignee != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("consignee", consignee);
                intent.putExtras(bundle);
            }
        }
        // Set before the launch, so the activity already holds it when the address-book result
        // returns.
        activity.addressInvalid = backToCart;
        activity.startActivityForResult(intent, 1);
    }
}

/*
 * Reports a warranty option and the checked state of its row's checkbox to the adapter's listener.
 * The state is read from the stored holder when the click happens, not when this listener is
 * built. Nothing is reported while the adapter has no listener.
 */
package com.calmebex.market.shopcart.adapter;

import android.view.View;

import com.calmebex.market.shopcart.bean.ExtendedWarrantyList;

class ExtendedWarrantyClickListener implements View.OnClickListener {

    final ExtendedContentAdapter adapter;
    final ExtendedWarrantyList.ExtendedWarrantyTypeBean bean;
    final ExtendedContentAdapter.CheckHolder holder;

    ExtendedWarrantyClickListener(ExtendedContentAdapter adapter, ExtendedWarrantyList.ExtendedWarrantyTypeBean bean, ExtendedContentAdapter.CheckHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null)
            adapter.listener.onWarrantyChecked(bean, holder.checkBox.isChecked());
    }
}

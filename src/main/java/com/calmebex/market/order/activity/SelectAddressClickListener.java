/*
 * Handles a tap on an address row's default-selection area. In select mode it returns the
 * consignee to the caller. For an item whose editable flag is false, it asks the activity's
 * presenter to make that address the default.
 */
package com.calmebex.market.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calmebex.market.order.model.address.AddressRequestData;
import com.calmebex.market.order.presenter.BasePresenter;
import com.calmebex.market.utils.progress.LoadingDialog;

class SelectAddressClickListener implements View.OnClickListener {

    private final AddressBookAdapterBinder owner;
    private final ManageAddressBookActivity.AddressHolder holder;

    SelectAddressClickListener(AddressBookAdapterBinder owner, ManageAddressBookActivity.AddressHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getPosition() - (owner.adapter.hasHeader() ? 1 : 0);

        AddressBookBaseActivity.ConsigneeItem item = (AddressBookBaseActivity.ConsigneeItem) owner.adapter.getData().get
                (position);
        // The result is set and finish() is called, yet the default request below can still start
        // for the same tap.
        if (owner.activity.selectMode) {
            Intent intent = new Intent();
            intent.putExtra("consignee", item.consignee);
            owner.activity.setResult(Activity.RESULT_OK, intent);
            owner.activity.finish();
        }

        // The editable flag is the one bindItem shows as the selected state. The adapter and the
        // item are deposited under the keys adapter and wrapper, and the request data carries the
        // address id and "1". All of this is set before LOAD_DATA starts the load, with a loading
        // dialog shown first.
        if (!item.editable) {
            LoadingDialog.showDialog(owner.activity.getContext(), false);
            owner.activity.defaultPresenter.execute(BasePresenter.Command.DEPOSIT, "adapter", owner.adapter);
            owner.activity.defaultPresenter.execute(BasePresenter.Command.DEPOSIT, "wrapper", item);
            owner.activity.defaultPresenter.execute(BasePresenter.Command.SET_REQUEST_DATA, new AddressRequestData(item
                    .consignee
                    .getAddrId(), "1"));

            owner.activity.defaultPresenter.execute(BasePresenter.Command.LOAD_DATA, false);
        }
    }
}

/*
 * Supplies the rows of an address list to a HeaderRecyclerAdapter: one row per entry in the
 * activity's consignees list, followed by one add-address row. createItem inflates one of two
 * layouts by view type and wires click listeners that receive this binder, so they reach the
 * activity and the adapter through its two fields. bindItem fills consignee rows from the
 * adapter's data list. Positions below consignees.size() index that list, so it needs at least as
 * many ConsigneeItem entries as there are consignees.
 */
package com.calmebex.market.order.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.view.header.HeaderRecyclerAdapter;

class AddressBookAdapterBinder implements HeaderRecyclerAdapter.ItemDelegate {

    /**
     * Package-visible so each row listener built in createItem can reach the activity and the
     * adapter through this binder.
     */
    final ManageAddressBookActivity activity;
    final HeaderRecyclerAdapter adapter;

    AddressBookAdapterBinder(ManageAddressBookActivity activity, HeaderRecyclerAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void bindHeader(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {

        // view type 4 is the trailing "add address" row
        if (getItemViewType(position) == 4) {
            TextView tv_add = (TextView) viewHolder.itemView.findViewById(R.id.tv_add);
            // The add row's text is shown only when at least one consignee exists. With an empty
            // list it is GONE, and the row stays in the list with nothing visible.
            if (activity.consignees.size() > 0) {
                tv_add.setVisibility(View.VISIBLE);
            } else {
                tv_add.setVisibility(View.GONE);
            }
        } else {
            AddressBookBaseActivity.ConsigneeItem addressItem = (AddressBookBaseActivity.ConsigneeItem) adapter.getData().get
                    (position);

            // Sets checked when this position matches the activity's findAddressIndex. The flag is
            // never cleared here, so a stale true stays until other code, such as
            // AddressItemClickListener, resets it.
            if (activity.findAddressIndex() == position) {
                addressItem.checked = true;
            }

            ((ManageAddressBookActivity.AddressHolder) viewHolder).defaultSelectLayout.setSelected(addressItem.editable);
            ((ManageAddressBookActivity.AddressHolder) viewHolder).defaultHintView.setText(activity.getString(R.string
                    .default_address_selected));
            ((ManageAddressBookActivity.AddressHolder) viewHolder).accountView.setText(addressItem.consignee.getName());
            ((ManageAddressBookActivity.AddressHolder) viewHolder).cellphoneView.setText(addressItem.consignee
                    .getMask_telphone());
            ((ManageAddressBookActivity.AddressHolder) viewHolder).addressView.setText(activity.formatAddress
                    (addressItem
                            .consignee));
            ((ManageAddressBookActivity.AddressHolder) viewHolder).deleteView.setVisibility(activity.selectMode ? View
                    .GONE : View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup parent, int viewType) {
        ManageAddressBookActivity.AddressHolder holder;
        // View type 4 gets the button layout with a single add listener. Every other type gets the
        // address row layout with four listeners. Each of those keeps the holder so it can
        // recompute the row position at click time rather than binding it now.
        if (viewType == 4) {
            View view = activity.getLayoutInflater().inflate(R.layout.manage_address_book_addbutton_row, parent,
                    false);
            TextView tv_add = (TextView) view.findViewById(R.id.tv_add);
            tv_add.setOnClickListener(new AddAddressClickListener(this));
            holder = new ManageAddressBookActivity.AddressHolder(view);
        } else {
            View view = activity.getLayoutInflater().inflate(R.layout.manage_address_book_row, parent, false);
            holder = new ManageAddressBookActivity.AddressHolder(view);
            holder.editView.setOnClickListener(new EditAddressClickListener(this, holder));
            holder.deleteView.setOnClickListener(new DeleteAddressClickListener(this, holder));
            holder.defaultSelectLayout.setOnClickListener(new SelectAddressClickListener(this, holder));
            holder.rootLayout.setOnClickListener(new AddressItemClickListener(this, holder));
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the add row. With zero consignees the count is 1, so only the add row
        // is laid out.
        return activity.consignees.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 consignees, positions 0 to 2 return 1 and position 3 returns 4.
        return position < activity.consignees.size() ?
                1 : 4;
    }
}

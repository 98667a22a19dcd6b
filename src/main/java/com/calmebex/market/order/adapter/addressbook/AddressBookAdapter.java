/*
 * Builds the address book as RecyclerView rows. setData puts an optional PickupRow header at row
 * 0, then one ConsigneeRow per consignee, and headerCount records that offset so consignee index i
 * sits at row headerCount + i. Pickup details given to updatePickup are kept here, passed into any
 * header built later, and pushed into a header that already exists. Clicks reach the
 * AddressActionListener handed to each row, while setSelectedAddrId and removeConsignee keep the
 * rows in step with the consignee list.
 */
package com.calmebex.market.order.adapter.addressbook;

import android.content.Context;

import com.torsano.lib.core.adapter.RowAdapter;
import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.order.activity.AddressBookBaseActivity.ConsigneeItem;
import com.calmebex.market.order.adapter.addressbook.row.BaseAddressBookRow;
import com.calmebex.market.order.adapter.addressbook.row.ConsigneeRow;
import com.calmebex.market.order.adapter.addressbook.row.PickupRow;
import com.calmebex.market.order.bean.Storelist;

import java.util.ArrayList;
import java.util.List;

public class AddressBookAdapter extends RowAdapter {
    private String selectedAddrId;
    private String storeId;
    private boolean showCheck;
    private boolean recommendedFlag;
    private List<ConsigneeItem> consignees = new ArrayList<>();
    private AddressActionListener listener;
    private int showPickupHeader;
    private String mName, mPhone;
    private Storelist selectedStore;

    /**
     * Only stores state; no rows exist until setData is called.
     */
    public AddressBookAdapter(Context context, List<ConsigneeItem> consignees, String selectedAddrId,
                              String storeId, boolean showCheck, int showPickupHeader, AddressActionListener listener) {
        super(context);
        this.consignees = consignees;
        this.selectedAddrId = selectedAddrId;
        this.storeId = storeId;
        this.showCheck = showCheck;
        this.showPickupHeader = showPickupHeader;
        this.listener = listener;
    }

    /**
     * Number of header rows ahead of the consignees, 0 or 1; it must match the rows built by the
     * last setData for removeConsignee to remove the right row.
     */
    private int headerCount = 0;
    public void setData(List<ConsigneeItem> consignees) {
        // A null list leaves both the data and the rows as they were.
        if (consignees != null) {
            this.consignees = consignees;
            rows.clear();
            // BooleanParser turns the int flag into a boolean. The header is built from the
            // current store, name, phone and recommended flag, so values given to updatePickup
            // earlier carry into it.
            if (BooleanParser.getInstance().parseBoolean(showPickupHeader)) {
                rows.addRow(new PickupRow(mContext, selectedAddrId, storeId, selectedStore, mName, mPhone, recommendedFlag, listener));
                headerCount = 1;
            } else {
                headerCount = 0;
            }
            for (int i = 0; i < consignees.size(); i++) {
                rows.addRow(new ConsigneeRow(mContext, this.consignees.get(i), selectedAddrId, showCheck, listener));
            }
        }
    }

    public void updatePickup(Storelist selectedStore,String mName, String mPhone,boolean recommendedFlag) {
        this.selectedStore = selectedStore;
        this.mName = mName;
        this.mPhone = mPhone;
        this.recommendedFlag = recommendedFlag;
        // Only a header already at row 0 is updated; with no header the values are kept for the
        // next setData.
        if ( rows.getCount() > 0
                && rows.getRow(0) instanceof PickupRow) {
            PickupRow pickupRow = (PickupRow)rows.getRow(0);
            if (pickupRow != null)
                pickupRow.updatePickup(this.selectedStore,mName, mPhone,recommendedFlag);
        }
    }

    public Storelist getSelectedStore() {
        return selectedStore;
    }

    public List<ConsigneeItem>  getData(){
        return consignees;
    }

    public String getName() {
        return mName;
    }

    public String getPhone() {
        return mPhone;
    }

    public void removeConsignee(ConsigneeItem consignee) {
        // indexOf matches by equals, and the index is taken before removal. For example, with a
        // header and the item at index 2, row 3 is removed and notified. The list changed is the
        // one the caller passed in.
        int index = consignees.indexOf(consignee);
        if (index >= 0) {
            consignees.remove(consignee);
            rows.removeRow(headerCount+index);
            notifyItemRemoved(headerCount+index);
        }
    }

    public void setSelectedAddrId(String id) {
        // A null id, or rows that StringHelper reports as empty, leaves the stored selection
        // unchanged.
        if (id != null && !StringHelper.getInstance().isNullOrEmpty(rows)) {
            this.selectedAddrId = id;
            for (int i=0; i<rows.getCount(); i++) {
                if (rows.getRow(i) instanceof BaseAddressBookRow) {
                    BaseAddressBookRow row = (BaseAddressBookRow) rows.getRow(i);
                    if (row != null)
                        row.setSelectedAddrId(id);
                }
            }
        }
    }

    public interface AddressActionListener {
        public void onConsigneeSelect(ConsigneeItem item);
        public void onConsigneeEdit(ConsigneeItem item);
        public void onConsigneeLongPress(ConsigneeItem item);
        public void onPickupHelp();
        public void onPickupEdit();
        public void onPickupSelect();
    }
}

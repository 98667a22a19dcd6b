/*
 * Address-picker row that wraps a Consignee. Both constructors hand TYPE_ADDRESS from the adapter
 * to CityInfoItem, so every instance reports that row type, and checked starts false until
 * setChecked.
 */
package com.calmebex.market.fastdelivery.bean;

import com.calmebex.market.common.bean.CityInfoItem;
import com.calmebex.market.fastdelivery.adapter.FastSelectAndSearchAddressAdapter;
import com.calmebex.market.order.bean.Consignee;

/**
 * A saved address row of the fast delivery address picker.
 */
public class FastSelectAddressInfo extends CityInfoItem {

    private Consignee consignee;
    private boolean checked;

    public FastSelectAddressInfo() {
        super(FastSelectAndSearchAddressAdapter.TYPE_ADDRESS);
    }

    /**
     * The consignee is stored by reference; the no-arg constructor leaves it null until
     * setConsignee.
     */
    public FastSelectAddressInfo(Consignee consignee) {
        super(FastSelectAndSearchAddressAdapter.TYPE_ADDRESS);
        this.consignee = consignee;
    }

    public Consignee getConsignee() {
        return consignee;
    }

    public void setConsignee(Consignee consignee) {
        this.consignee = consignee;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

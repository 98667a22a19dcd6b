package com.calmebex.market.fastdelivery.bean;

import com.calmebex.market.order.bean.Consignee;

/**
 * A saved address row of the fast delivery address picker.
 */
public class FastSelectAddressInfo {

    private Consignee consignee;
    private boolean checked;

    public FastSelectAddressInfo() {
    }

    public FastSelectAddressInfo(Consignee consignee) {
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

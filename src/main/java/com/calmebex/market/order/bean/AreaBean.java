/*
 * Plain bean for one area response, with a getter and setter per field. The nested Area adds
 * nothing to Province except a serial version.
 */
package com.calmebex.market.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The areas below an area code; after an address is saved, the saved address and whether it takes cash on delivery.
 */
public class AreaBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<Area> address;
    private Consignee addrInfo;
    /**
     * Kept as the raw int, so callers compare the value themselves. It reads 0 when never set.
     */
    private int support_offline_pay;

    public ArrayList<Area> getAddress() {
        return address;
    }

    public void setAddress(ArrayList<Area> address) {
        this.address = address;
    }

    public Consignee getAddrInfo() {
        return addrInfo;
    }

    public void setAddrInfo(Consignee addrInfo) {
        this.addrInfo = addrInfo;
    }

    public int getSupport_offline_pay() {
        return support_offline_pay;
    }

    public void setSupport_offline_pay(int support_offline_pay) {
        this.support_offline_pay = support_offline_pay;
    }

    public static class Area extends Province {
        private static final long serialVersionUID = 1L;
    }
}

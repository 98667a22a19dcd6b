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

    public static class Area implements Serializable {
        private static final long serialVersionUID = 1L;

        private String name;
        private String code;
        private String type;
        private String parentCode;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getParentCode() {
            return parentCode;
        }

        public void setParentCode(String parentCode) {
            this.parentCode = parentCode;
        }

    }
}

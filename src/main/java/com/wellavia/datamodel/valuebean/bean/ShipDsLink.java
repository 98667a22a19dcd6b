/*
 * Links a sub-order group and a sub-order number to a delivery detail id (dsNo), with a display
 * flag and a waybill number. It is plain state with getters and setters.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.io.Serializable;

/**
 * 子订单与配送详情ID的关联
 *
 */
public class ShipDsLink implements Serializable {
    /** 子订单组号 */
    private String orderId;
    /** 子订单号 */
    private String subOrdersId;

    /**配送详情Id*/
    private int dsNo;

    /**是否显示该详情内容 0:不展开，1：展开*/
    private int display;

    /**
     * This defaults to 0, which is the collapsed case, so a link is shown collapsed unless it is
     * set to 1.
     */
    public int getDisplay() {
        return display;
    }

    public int getDsNo() {
        return dsNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSubOrdersId() {
        return subOrdersId;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public void setDsNo(int dsNo) {
        this.dsNo = dsNo;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSubOrdersId(String subOrdersId) {
        this.subOrdersId = subOrdersId;
    }


    /**
     * This is kept apart from the other fields and follows the same getter and setter pattern.
     */
    private String waybillNumber;

    public String getWaybillNumber() {
        return waybillNumber;
    }

    public void setWaybillNumber(String waybillNumber) {
        this.waybillNumber = waybillNumber;
    }
}

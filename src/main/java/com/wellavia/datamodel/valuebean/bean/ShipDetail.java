/*
 * Carries one step of a delivery trace: a description, a site, a time string and an int state
 * code. ShipDetails keeps a list of these.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.io.Serializable;

/**
 * 配送详情
 *
 */

public class ShipDetail implements Serializable {
    /**
     * 配送动作描述
     */
    private String shipDesc;
    /**
     * 处理地点
     */
    private String shipSite;
    /**
     * 配送动作状态，0:配送，1：未取件，2：签收 3：拒收
     */
    private int shipState;
    /**
     * 处理时间
     */
    private String shipTime;


    public String getShipDesc() {
        return shipDesc;
    }

    public String getShipSite() {
        return shipSite;
    }

    /**
     * An instance whose state was never set reports 0, the first listed code, not an unknown
     * state.
     */
    public int getShipState() {
        return shipState;
    }

    public String getShipTime() {
        return shipTime;
    }

    public void setShipDesc(String shipDesc) {
        this.shipDesc = shipDesc;
    }

    public void setShipSite(String shipSite) {
        this.shipSite = shipSite;
    }

    public void setShipState(int shipState) {
        this.shipState = shipState;
    }

    public void setShipTime(String shipTime) {
        this.shipTime = shipTime;
    }

}

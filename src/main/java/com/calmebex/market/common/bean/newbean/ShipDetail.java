/*
 * Serializable record of one shipping step: a description, a site, an int state and a time, each
 * read and written through plain accessors.
 */
package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;

/**
 * Serializable without an explicit serialVersionUID, so adding, removing or retyping a field
 * changes the computed id and stops earlier serialized copies from reading back.
 */
public class ShipDetail implements Serializable {
    private String shipDesc;
    private String shipSite;
    /**
     * An int, so it reads 0 when never set, and nothing bounds its range.
     */
    private int shipState;
    /**
     * Kept as a String exactly as set, without parsing or format checks.
     */
    private String shipTime;

    public String getShipDesc() {
        return this.shipDesc;
    }

    public String getShipSite() {
        return this.shipSite;
    }

    public int getShipState() {
        return this.shipState;
    }

    public String getShipTime() {
        return this.shipTime;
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

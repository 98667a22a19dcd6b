/*
 * Serializable wrapper around a list of ShipDetail entries; the list stays null until setShipList
 * runs.
 */
package com.calmebex.market.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ShipDetails implements Serializable {
    private ArrayList<ShipDetail> shipList = null;

    public ArrayList<ShipDetail> getShipList() {
        return this.shipList;
    }

    public void setShipList(ArrayList<ShipDetail> shipList) {
        this.shipList = shipList;
    }
}

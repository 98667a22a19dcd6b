/*
 * Holds the icon and the line list of a broadcast block; setList stores the given list by
 * reference, and getList returns null until one is set.
 */
package com.calmebex.market.home.bean;

import java.util.ArrayList;

/**
 * The broadcast block: its icon and news lines.
 */
public class BroadcastInfo {

    private String icon;
    private ArrayList<BroadcastItem> list;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public ArrayList<BroadcastItem> getList() {
        return list;
    }

    public void setList(ArrayList<BroadcastItem> list) {
        this.list = list;
    }
}

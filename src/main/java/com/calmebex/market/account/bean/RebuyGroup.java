/*
 * Groups the goods bought at one time under that time string; it is one entry of RespRebuyList's
 * list.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.common.bean.newbean.Merchandise;
import java.util.ArrayList;

/** Goods bought at one time. */
public class RebuyGroup {
    private String time = "";
    /**
     * Null until set, unlike time, so check it before iterating.
     */
    private ArrayList<Merchandise> merchandise;

    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public ArrayList<Merchandise> getMerchandise() { return merchandise; }
    public void setMerchandise(ArrayList<Merchandise> merchandise) { this.merchandise = merchandise; }
}

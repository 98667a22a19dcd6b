/*
 * Holds footprints by day, each History holding a time string and that day's goods. end is a
 * boolean from the answer, and both list levels start empty, so an unfilled answer iterates as
 * none.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.bean.newbean.Merchandise;
import java.util.ArrayList;

/** The member's footprints, grouped by day. */
public class NetFootprint extends ApiResponse<NetFootprint> {
    public boolean end;
    public ArrayList<History> historylist = new ArrayList<>();

    /** The goods seen on one day. */
    public static class History {
        public String time = "";
        public ArrayList<Merchandise> merchandise = new ArrayList<>();
    }
}

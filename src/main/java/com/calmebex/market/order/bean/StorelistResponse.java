/*
 * Holds one page of Storelist entries and an int end marker.
 */
package com.calmebex.market.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of self pick-up stores.
 */
public class StorelistResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<Storelist> storelist;
    private int end;

    public ArrayList<Storelist> getStorelist() {
        return storelist;
    }

    public void setStorelist(ArrayList<Storelist> storelist) {
        this.storelist = storelist;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    /**
     * Only the exact value 1 counts as ended; 0, the default, or any other value makes isEnd
     * return false.
     */
    public boolean isEnd() {
        return end == 1;
    }
}

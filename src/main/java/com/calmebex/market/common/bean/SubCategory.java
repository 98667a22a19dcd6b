/*
 * Holds a second-level category: an id, a name, an int more flag and its third-level children.
 */
package com.calmebex.market.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SubCategory implements Serializable {
    private String siSeq;
    private String appName;
    private int hasMore;
    /**
     * Starts null and is stored by reference in setChild, so a category that was never given
     * children returns null rather than an empty list.
     */
    private ArrayList<ThirdCategory> child;

    public String getSiSeq() {
        return siSeq;
    }

    public void setSiSeq(String siSeq) {
        this.siSeq = siSeq;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getHasMore() {
        return hasMore;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public ArrayList<ThirdCategory> getChild() {
        return child;
    }

    public void setChild(ArrayList<ThirdCategory> child) {
        this.child = child;
    }
}

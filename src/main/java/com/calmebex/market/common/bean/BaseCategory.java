/*
 * Holds one top-level category entry as a serializable bean: an id string, an int type, a display
 * name and a selected flag, each behind plain accessors.
 */
package com.calmebex.market.common.bean;

import java.io.Serializable;

public class BaseCategory implements Serializable {
    private String siSeq;
    private int type;
    private String appName;
    /**
     * Starts false and only setSelected changes it, so the selection state lives in this object
     * rather than in any list that holds it.
     */
    private boolean selected;

    public String getSiSeq() {
        return siSeq;
    }

    public void setSiSeq(String siSeq) {
        this.siSeq = siSeq;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

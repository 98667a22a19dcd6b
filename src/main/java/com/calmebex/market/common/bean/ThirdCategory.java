/*
 * Holds a third-level category entry: an id string, a display name and an icon reference. All
 * three are plain strings, set and read through accessors with no checks.
 */
package com.calmebex.market.common.bean;

import java.io.Serializable;

public class ThirdCategory implements Serializable {
    private String siSeq;
    private String appName;
    private String icon;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}

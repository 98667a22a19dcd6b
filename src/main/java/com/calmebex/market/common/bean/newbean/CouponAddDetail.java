/*
 * Holds an activity name and a point name behind plain accessors, with no checks and no defaults
 * other than null.
 */
package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;

public class CouponAddDetail implements Serializable {
    private String actName;
    private String pointName;

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }
}

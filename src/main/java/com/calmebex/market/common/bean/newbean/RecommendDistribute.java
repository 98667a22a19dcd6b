/*
 * The fields are public with no accessors, and results stays null until assigned, so a reader of
 * dpId must check results first.
 */
package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;

/**
 * Answer of the "is this point served" request: code "99001" means not served (msg says why);
 * results names the delivery point.
 */
public class RecommendDistribute implements Serializable {
    public String code;
    public String msg;
    public Results results;

    /**
     * Static nested, so it can be created and serialized without an enclosing RecommendDistribute.
     */
    public static class Results implements Serializable {
        public String dpId;
        public String dpName;
    }
}

/*
 * Mutable public-field parameter holder whose only constructor requires type; every other field is
 * assigned directly.
 */
package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;

/**
 * Parameters of the "is this point served" request; type tells which screen asks.
 */
public class ReqParamIsDistribution implements Serializable {
    public int type;
    /**
     * Coordinates are Strings, kept as given without parsing.
     */
    public String latitude;
    public String longitude;
    public String addrMap;
    public String gdDistrictCode;
    /**
     * Starts false; nothing in this class assigns it.
     */
    public boolean isCalledAfter;

    public ReqParamIsDistribution(int type) {
        this.type = type;
    }
}

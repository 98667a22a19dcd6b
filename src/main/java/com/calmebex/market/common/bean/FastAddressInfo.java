/*
 * Holds a saved address id and its text as two public fields without accessors.
 */
package com.calmebex.market.common.bean;

import java.io.Serializable;

public class FastAddressInfo implements Serializable {
    public String addrId;
    public String address;
}

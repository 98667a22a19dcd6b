/*
 * Holds a city's code, name and parent code as public strings, with no row kind attached.
 */
package com.calmebex.market.common.bean;

import java.io.Serializable;

public class NetCityInfo implements Serializable {
    public String code;
    public String name;
    public String parentCode;
}

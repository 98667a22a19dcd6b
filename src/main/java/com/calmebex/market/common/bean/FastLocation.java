/*
 * Holds a latitude and a longitude as public strings rather than as numbers.
 */
package com.calmebex.market.common.bean;

import java.io.Serializable;

public class FastLocation implements Serializable {
    public String latitude;
    public String longitude;
}

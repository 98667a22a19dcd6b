/*
 * An empty public interface with no methods, usable only as a marker type.
 */
package com.calmebex.market.order.bean;

public interface CampData {
}

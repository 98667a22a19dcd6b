/*
 * Declares an empty public class that has no state and no behaviour.
 */
package com.calmebex.market.order.adapter.packagedetail;

public class PackageDetailAdapter {
}

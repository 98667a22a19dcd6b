/*
 * Declares OrderFragment as an empty class with no fields or methods.
 */
package com.calmebex.market.order.fragment;

public class OrderFragment {
}

/*
 * Holds no state or behavior beyond a public no-argument constructor.
 */
package com.calmebex.market.utils;

public class EmptyPlaceholder {
    public EmptyPlaceholder() {
    }
}

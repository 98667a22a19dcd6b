/*
 * Adds nothing to TrackingUtils; its private constructor keeps instances from being made.
 */
package com.calmebex.market.utils;

/**
 * Page and event records under the name some older screens use (see TrackingUtils).
 */
public class TrackUtil extends TrackingUtils {

    private TrackUtil() {
    }
}

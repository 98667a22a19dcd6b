/*
 * Adds nothing to TrackingUtils; the private constructor blocks instances.
 */
package com.calmebex.market.utils;

/**
 * Page and event records under the name the older screens and beans use (see TrackingUtils).
 */
public class AnalyticsTracker extends TrackingUtils {

    private AnalyticsTracker() {
    }
}

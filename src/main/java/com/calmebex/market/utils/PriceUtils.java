/*
 * Decides whether amount text stands for zero, after trimming it.
 */
package com.calmebex.market.utils;

/**
 * Checks on amounts the server sends as text.
 */
public final class PriceUtils {

    private PriceUtils() {
    }

    /**
     * True when the amount is empty or reads as zero ("0", "0.00", "-0"); text that is no number
     * counts as zero too, so it is not shown as a charge.
     */
    public static boolean isZeroAmount(String amount) {
        if (amount == null || amount.trim().length() == 0) {
            return true;
        }
        try {
            // "-0" parses to -0.0, which equals 0d. "NaN" parses but is not equal to 0d, so it
            // returns false.
            return Double.parseDouble(amount.trim()) == 0d;
        } catch (NumberFormatException e) {
            return true;
        }
    }
}

/*
 * Reformats a server timestamp into a dotted date and returns the input unchanged when it doesn't
 * parse.
 */
package com.calmebex.market.payment.helper.format;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shows a server time ("yyyy-MM-dd HH:mm:ss") as a date "yyyy.MM.dd"; text that is not such a
 * time is shown as it is.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    public static String formatDate(String serverTime) {
        if (serverTime == null) {
            return "";
        }
        try {
            // New formatters are made on each call, so no SimpleDateFormat instance is shared
            // between threads.
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            // Strict parsing: out-of-range fields such as month 13 fail, and the text comes back
            // as given.
            in.setLenient(false);
            return new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(in.parse(serverTime));
        } catch (ParseException e) {
            return serverTime;
        }
    }
}

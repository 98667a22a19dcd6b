/*
 * Names the sec_kill_alarm table and its content uri, formed by appending that name to the
 * provider's uri.
 */
package com.calmebex.market.provider;

import android.net.Uri;

/**
 * The sec_kill_alarm table of CalmebexProvider: its uri.
 */
public final class AlarmContract {
    public static final String TABLE = "sec_kill_alarm";
    public static final Uri CONTENT_URI = Uri.withAppendedPath(CalmebexProvider.CONTENT_URI, TABLE);

    private AlarmContract() {
    }
}

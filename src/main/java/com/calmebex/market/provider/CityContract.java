/*
 * Content uri for the city table; the TABLE string must stay equal to DatabaseHelper's table name.
 */
package com.calmebex.market.provider;

import android.net.Uri;

/**
 * The city table of CalmebexProvider: its uri.
 */
public final class CityContract {
    public static final String TABLE = "city";
    public static final Uri CONTENT_URI = Uri.withAppendedPath(CalmebexProvider.CONTENT_URI, TABLE);

    private CityContract() {
    }
}

/*
 * The city_area table's name, appended as a path segment to the provider's uri to form its content
 * uri.
 */
package com.calmebex.market.provider;

import android.net.Uri;

/**
 * The city_area table of CalmebexProvider: its uri.
 */
public final class CityAreaContract {
    public static final String TABLE = "city_area";
    public static final Uri CONTENT_URI = Uri.withAppendedPath(CalmebexProvider.CONTENT_URI, TABLE);

    private CityAreaContract() {
    }
}

/*
 * The merchandise table name and its uri, built by appending the name as one path segment to the
 * provider's uri.
 */
package com.calmebex.market.provider;

import android.net.Uri;

/**
 * The merchandise table of CalmebexProvider: its uri.
 */
public final class MerchandiseContract {
    public static final String TABLE = "merchandise";
    public static final Uri CONTENT_URI = Uri.withAppendedPath(CalmebexProvider.CONTENT_URI, TABLE);

    private MerchandiseContract() {
    }
}

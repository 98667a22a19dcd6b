/*
 * Table name and content uri for bitmap; TABLE must match the name DatabaseHelper creates.
 */
package com.calmebex.market.provider;

import android.net.Uri;

/**
 * The bitmap table of CalmebexProvider: its uri.
 */
public final class BitmapContract {
    public static final String TABLE = "bitmap";
    public static final Uri CONTENT_URI = Uri.withAppendedPath(CalmebexProvider.CONTENT_URI, TABLE);

    private BitmapContract() {
    }
}

/*
 * Content uri for the category table: the provider's uri with "category" added as its last path
 * segment.
 */
package com.calmebex.market.provider;

import android.net.Uri;

/**
 * The category table of CalmebexProvider: its uri.
 */
public final class CategoryContract {
    public static final String TABLE = "category";
    public static final Uri CONTENT_URI = Uri.withAppendedPath(CalmebexProvider.CONTENT_URI, TABLE);

    private CategoryContract() {
    }
}

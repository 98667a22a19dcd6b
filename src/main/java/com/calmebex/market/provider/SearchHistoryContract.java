/*
 * The search_history table's uri: the provider's uri plus that name; DatabaseHelper creates the
 * table under the same name.
 */
package com.calmebex.market.provider;

import android.net.Uri;

/**
 * The search_history table of CalmebexProvider: its uri.
 */
public final class SearchHistoryContract {
    public static final String TABLE = "search_history";
    public static final Uri CONTENT_URI = Uri.withAppendedPath(CalmebexProvider.CONTENT_URI, TABLE);

    private SearchHistoryContract() {
    }
}

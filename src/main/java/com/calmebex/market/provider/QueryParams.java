/*
 * Holds a table name and a where clause; both fields start null.
 */
package com.calmebex.market.provider;

/**
 * The table and where clause that CalmebexProvider resolves from a uri for delete and update.
 */
final class QueryParams {
    String table;
    String selection;
}

/*
 * Realm migration hook: execute returns schemaVersion 1 for any old version it receives, and
 * nothing in it alters a table.
 */
package com.calmebex.market.storage;

import io.realm.internal.Table;

public class StorageMigration implements io.realm.RealmMigration {
    /**
     * Version of a realm file created before any migration existed.
     */
    public static final long initialVersion = 0L;
    /**
     * Version execute reports after migrating; it must match the schema version the realm
     * configuration expects.
     */
    public static final long schemaVersion = 1L;

    @Override
    public long execute(io.realm.Realm realm, long oldVersion) {
        if (oldVersion == initialVersion) {
            oldVersion++;
        }
        return schemaVersion;
    }

    /**
     * Scans the table's columns in order and returns the index of the first exact name match, or
     * -1 when none matches; for example, "phoneNo" at column 2 gives 2.
     */
    private long findColumnIndex(Table schema, String column) {
        long colKey = -1;
        for (int i = 0; i < schema.getColumnCount(); i++) {
            if (schema.getColumnName(i).equals(column)) {
                colKey = i;
                break;
            }
        }
        return colKey;
    }

}

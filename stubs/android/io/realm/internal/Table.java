// Stand-in for Realm's internal Table (io.realm:realm-android-library; its native library does not load on the JVM):
// the columns of a model class's SQLite table.
package io.realm.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class Table {
    private final List<String> columns = new ArrayList<String>();

    public Table(SQLiteDatabase db, String name) {
        Cursor c = db.rawQuery("PRAGMA table_info(" + name + ")", null);
        try {
            while (c.moveToNext()) {
                String col = c.getString(c.getColumnIndex("name"));
                if (!"_row".equals(col)) columns.add(col);
            }
        } finally {
            c.close();
        }
    }

    public long getColumnCount() {
        return columns.size();
    }

    public String getColumnName(long columnIndex) {
        return columns.get((int) columnIndex);
    }
}

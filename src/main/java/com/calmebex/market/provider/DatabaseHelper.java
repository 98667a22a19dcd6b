/*
 * Opens the app's SQLite file and, on first creation, builds every table the provider uses; the
 * names here must match the contract classes' TABLE values.
 */
package com.calmebex.market.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind CalmebexProvider: one table per uri it serves. Cached objects (goods,
 * categories, cities, areas, search words) are kept as their JSON body; the seckill alarms by
 * their fields.
 */
class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "calmebex.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs instead of onCreate.
     */
    private static final int DB_VERSION = 1;

    DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Five tables share one shape: an autoincrement id and a text body.
        for (String table : new String[]{"merchandise", "category", "search_history", "city", "city_area"}) {
            // IF NOT EXISTS keeps a repeated run from failing on tables that are already there.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, body TEXT)");
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS bitmap (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, body BLOB)");
        db.execSQL("CREATE TABLE IF NOT EXISTS sec_kill_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " alarm_millis INTEGER, act_seq TEXT, act_name TEXT, sm_seq TEXT, sm_name TEXT, sm_price TEXT,"
                + " begin_time TEXT, city_code TEXT, city_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

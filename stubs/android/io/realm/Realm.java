// Stand-in for Realm (io.realm:realm-android-library), whose native library does not load on the JVM.
// It keeps the same API for the members the app calls and hands the work on to SQLite: one table per
// model class, one column per stored field, the @PrimaryKey field as the table's primary key.
package io.realm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.Table;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Realm implements Closeable {
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Helper> HELPERS = new HashMap<String, Helper>();

    final SQLiteDatabase db;
    private final RealmConfiguration configuration;
    private final Set<Class<?>> knownTables = new HashSet<Class<?>>();

    private Realm(SQLiteDatabase db, RealmConfiguration configuration) {
        this.db = db;
        this.configuration = configuration;
    }

    /* ---------------- instances ---------------- */

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new NullPointerException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        return getInstance(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Helper helper;
        synchronized (HELPERS) {
            helper = HELPERS.get(configuration.name);
            if (helper == null) {
                helper = new Helper(configuration);
                HELPERS.put(configuration.name, helper);
            }
        }
        // Each call builds a new instance over the connection shared per file name, whereas Realm
        // hands back a cached, reference-counted instance for the same thread and configuration.
        return new Realm(helper.getWritableDatabase(), configuration);
    }

    /** Deletes the stored data of the configuration. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        // Open instances don't stop the deletion here, whereas Realm throws IllegalStateException
        // while an instance of the configuration is still open.
        synchronized (HELPERS) {
            Helper helper = HELPERS.remove(configuration.name);
            if (helper != null) {
                helper.close();
            }
        }
        return configuration.context.deleteDatabase(configuration.name);
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    /** The shared connection stays open for the other instances of the configuration. */
    @Override
    public void close() {
    }

    /* ---------------- transactions ---------------- */

    public void beginTransaction() {
        // A second begin on the same instance nests in SQLite here, whereas Realm throws
        // IllegalStateException on a nested write transaction.
        db.beginTransaction();
    }

    public void commitTransaction() {
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void cancelTransaction() {
        db.endTransaction();
    }

    /* ---------------- writes ---------------- */

    public <E extends RealmModel> E copyToRealm(E object) {
        // No open transaction is needed here, whereas Realm throws IllegalStateException outside
        // one; the caller's own unmanaged object comes back, not a managed copy, so later changes
        // to it are not stored.
        ensureTable(object.getClass());
        db.insertOrThrow(tableName(object.getClass()), null, values(object));
        return object;
    }

    /** Inserts the object, replacing the stored one with the same primary key. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        ensureTable(object.getClass());
        if (primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        db.insertWithOnConflict(tableName(object.getClass()), null, values(object), SQLiteDatabase.CONFLICT_REPLACE);
        return object;
    }

    /**
     * Returns nothing here, whereas Realm's version for an Iterable returns the list of managed
     * copies.
     */
    public <E extends RealmModel> void copyToRealm(Iterable<E> objects) {
        for (E o : objects) {
            copyToRealm(o);
        }
    }

    /** Deletes the stored rows that hold the object's primary key or, without one, all its values. */
    void delete(Object object) {
        ensureTable(object.getClass());
        Field key = primaryKey(object.getClass());
        List<Field> match = new ArrayList<Field>();
        if (key != null) match.add(key); else match.addAll(fields(object.getClass()));
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<String>();
        try {
            for (Field f : match) {
                Object v = toColumn(f.get(object));
                where.append(where.length() == 0 ? "" : " AND ").append(q(f.getName())).append(v == null ? " IS NULL" : " = ?");
                if (v != null) args.add(String.valueOf(v));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        db.delete(tableName(object.getClass()), where.toString(), args.toArray(new String[0]));
    }

    public void clear(Class<? extends RealmModel> clazz) {
        ensureTable(clazz);
        db.delete(tableName(clazz), null, null);
    }

    /* ---------------- reads ---------------- */

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        ensureTable(clazz);
        return new RealmQuery<E>(this, clazz);
    }

    public <E extends RealmModel> RealmResults<E> allObjects(Class<E> clazz) {
        return where(clazz).findAll();
    }

    public Table getTable(Class<? extends RealmModel> clazz) {
        ensureTable(clazz);
        return new Table(db, tableName(clazz));
    }

    /* ---------------- mapping ---------------- */

    /** A column name quoted for SQL (field names may be SQL words such as "on" or "order"). */
    static String q(String name) {
        return "\"" + name + "\"";
    }

    static String tableName(Class<?> clazz) {
        return "class_" + clazz.getSimpleName();
    }

    static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<Field>();
        for (Class<?> c = clazz; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isAnnotationPresent(Ignore.class) || f.isSynthetic()
                        || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class || t == Short.class
                || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class || t == Date.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == byte[].class) return "BLOB";
        return null;
    }

    /** The value as stored in a column or passed as a query argument. */
    static Object toColumn(Object v) {
        if (v instanceof Boolean) return ((Boolean) v) ? 1 : 0;
        if (v instanceof Date) return ((Date) v).getTime();
        return v;
    }

    private ContentValues values(Object object) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : fields(object.getClass())) {
                Object v = toColumn(f.get(object));
                String col = q(f.getName());
                if (v == null) cv.putNull(col);
                else if (v instanceof String) cv.put(col, (String) v);
                else if (v instanceof Integer) cv.put(col, (Integer) v);
                else if (v instanceof Long) cv.put(col, (Long) v);
                else if (v instanceof Short) cv.put(col, (Short) v);
                else if (v instanceof Byte) cv.put(col, (Byte) v);
                else if (v instanceof Float) cv.put(col, (Float) v);
                else if (v instanceof Double) cv.put(col, (Double) v);
                else if (v instanceof byte[]) cv.put(col, (byte[]) v);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return cv;
    }

    <E> E read(Class<E> clazz, Cursor c) {
        try {
            Constructor<E> ctor = clazz.getDeclaredConstructor();
            ctor.setAccessible(true);
            E object = ctor.newInstance();
            for (Field f : fields(clazz)) {
                int i = c.getColumnIndex(f.getName());
                if (i < 0 || c.isNull(i)) continue;
                Class<?> t = f.getType();
                if (t == String.class) f.set(object, c.getString(i));
                else if (t == int.class || t == Integer.class) f.set(object, c.getInt(i));
                else if (t == long.class || t == Long.class) f.set(object, c.getLong(i));
                else if (t == short.class || t == Short.class) f.set(object, c.getShort(i));
                else if (t == byte.class || t == Byte.class) f.set(object, (byte) c.getInt(i));
                else if (t == boolean.class || t == Boolean.class) f.set(object, c.getInt(i) != 0);
                else if (t == float.class || t == Float.class) f.set(object, c.getFloat(i));
                else if (t == double.class || t == Double.class) f.set(object, c.getDouble(i));
                else if (t == Date.class) f.set(object, new Date(c.getLong(i)));
                else if (t == byte[].class) f.set(object, c.getBlob(i));
            }
            return object;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + clazz.getName(), e);
        }
    }

    /** Creates the class's table, or adds the columns of fields it lacks. */
    synchronized void ensureTable(Class<?> clazz) {
        if (knownTables.contains(clazz)) return;
        String table = tableName(clazz);
        List<Field> fields = fields(clazz);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (_row INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields) {
            sql.append(", ").append(q(f.getName())).append(' ').append(sqlType(f.getType()));
            if (f.isAnnotationPresent(PrimaryKey.class)) sql.append(" UNIQUE");
        }
        sql.append(')');
        db.execSQL(sql.toString());
        Set<String> existing = new HashSet<String>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (c.moveToNext()) existing.add(c.getString(c.getColumnIndex("name")));
        } finally {
            c.close();
        }
        for (Field f : fields) {
            if (!existing.contains(f.getName())) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + q(f.getName()) + " " + sqlType(f.getType()));
            }
        }
        knownTables.add(clazz);
    }

    /** One SQLite database per configuration; its version is the schema version plus one. */
    private static class Helper extends SQLiteOpenHelper {
        private final RealmConfiguration configuration;

        Helper(RealmConfiguration configuration) {
            super(configuration.context, configuration.name, null, (int) configuration.schemaVersion + 1);
            this.configuration = configuration;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // With a changed version but neither a migration nor deletion set, nothing happens
            // here and ensureTable later adds missing columns, whereas Realm throws
            // RealmMigrationNeededException.
            if (configuration.migration != null) {
                configuration.migration.execute(new Realm(db, configuration), oldVersion - 1);
            } else if (configuration.deleteIfMigrationNeeded) {
                Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name LIKE 'class_%'", null);
                List<String> tables = new ArrayList<String>();
                try {
                    while (c.moveToNext()) tables.add(c.getString(0));
                } finally {
                    c.close();
                }
                for (String t : tables) db.execSQL("DROP TABLE IF EXISTS " + t);
            }
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A lower schema version runs the migration or deletion here, whereas Realm rejects it
            // with IllegalArgumentException.
            onUpgrade(db, oldVersion, newVersion);
        }
    }
}

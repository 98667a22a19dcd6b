// Stand-in for Realm's RealmQuery (io.realm:realm-android-library; its native library does not load on the JVM):
// builds a parameterised SQLite WHERE clause over the class's table.
package io.realm;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    private RealmQuery<E> condition(String field, String op, Object value) {
        checkField(field);
        // Conditions are always joined with AND; Realm's query also offers or() and grouping,
        // which this stub lacks.
        if (where.length() > 0) where.append(" AND ");
        if (value == null) {
            where.append(Realm.q(field)).append(op.equals("=") ? " IS NULL" : " IS NOT NULL");
        } else {
            where.append(Realm.q(field)).append(' ').append(op).append(" ?");
            args.add(String.valueOf(Realm.toColumn(value)));
        }
        return this;
    }

    private void checkField(String field) {
        for (java.lang.reflect.Field f : Realm.fields(clazz)) {
            if (f.getName().equals(field)) return;
        }
        throw new IllegalArgumentException("Field '" + field + "' does not exist in " + clazz.getSimpleName());
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return condition(field, "=", value);
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return condition(field, "=", value);
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return condition(field, "=", value);
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return condition(field, "=", value);
    }

    public RealmQuery<E> notEqualTo(String field, String value) {
        return condition(field, "!=", value);
    }

    public RealmResults<E> findAll() {
        // The objects are read once, here; Realm's RealmResults are live and follow later writes.
        return new RealmResults<E>(realm, clazz, where.toString(), args.toArray(new String[0]), query(null));
    }

    public RealmResults<E> findAllSorted(String field, boolean ascending) {
        checkField(field);
        return new RealmResults<E>(realm, clazz, where.toString(), args.toArray(new String[0]),
                query(Realm.q(field) + (ascending ? " ASC" : " DESC")));
    }

    public E findFirst() {
        List<E> list = query(null);
        return list.isEmpty() ? null : list.get(0);
    }

    public long count() {
        return query(null).size();
    }

    private List<E> query(String orderBy) {
        List<E> list = new ArrayList<E>();
        Cursor c = realm.db.query(Realm.tableName(clazz), null, where.length() == 0 ? null : where.toString(),
                args.isEmpty() ? null : args.toArray(new String[0]), null, null, orderBy == null ? "_row" : orderBy);
        try {
            while (c.moveToNext()) {
                list.add(realm.read(clazz, c));
            }
        } finally {
            c.close();
        }
        return list;
    }
}

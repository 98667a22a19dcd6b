// Stand-in for Realm's RealmResults (io.realm:realm-android-library; its native library does not load on the JVM):
// the objects a query found; clear() deletes them from the SQLite table.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final String where;
    private final String[] args;
    private final List<E> objects;

    RealmResults(Realm realm, Class<E> clazz, String where, String[] args, List<E> objects) {
        this.realm = realm;
        this.clazz = clazz;
        this.where = where;
        this.args = args;
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /** Deletes the found objects from the realm. */
    @Override
    public void clear() {
        realm.db.delete(Realm.tableName(clazz), where.length() == 0 ? null : where, args.length == 0 ? null : args);
        objects.clear();
    }

    public boolean deleteAllFromRealm() {
        clear();
        // Always true here, whereas Realm returns false when there was nothing to delete.
        return true;
    }

    public E first() {
        // Empty results give null here and in last(), whereas Realm's first() and last() throw.
        return objects.isEmpty() ? null : objects.get(0);
    }

    public E last() {
        return objects.isEmpty() ? null : objects.get(objects.size() - 1);
    }
}

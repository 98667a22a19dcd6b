// Stand-in for Realm's RealmObject (io.realm:realm-android-library; its native library does not load on the JVM).
package io.realm;

/**
 * Base of the stored model classes: plain objects whose non-static, non-@Ignore fields are the
 * columns of their SQLite table.
 */
public abstract class RealmObject implements RealmModel {

    /** Deletes the object's rows from the default realm, in its open transaction. */
    public static <E extends RealmModel> void deleteFromRealm(E object) {
        // Always deletes through the default realm, whereas Realm removes the object from the
        // realm it was read from.
        Realm.getDefaultInstance().delete(object);
    }
}
